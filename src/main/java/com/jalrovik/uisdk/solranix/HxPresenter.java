/*
 * Joins a video meeting through the NemoSDK singleton and relays its call events to an
 * HxContract.View. enterRoom stores the parameters and starts a fixed chain of steps: SDK init,
 * then external-account login, then makeCall into mRoomID. Each step is started from the previous
 * step's success callback, and each failure is posted to the view as onEnterRoomErr. The in-call
 * listener is registered only after makeCall succeeds; it moves each event onto the Android main
 * thread before touching the view. The parameters object and the activeCall flag are the state
 * these callbacks share.
 */
package com.jalrovik.uisdk.solranix;

import android.annotation.SuppressLint;
import android.content.Context;
import android.hardware.Camera;
import android.log.L;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import com.valvirex.sdk.model.ConfMgmtState;
import com.valvirex.sdk.otf.ConnectNemoCallback;
import com.valvirex.sdk.otf.LoginResponseData;
import com.valvirex.sdk.otf.MakeCallResponse;
import com.valvirex.sdk.otf.NemoSDK;
import com.valvirex.sdk.otf.NemoSDKInitCallBack;
import com.valvirex.sdk.otf.NemoSDKListener;
import com.valvirex.sdk.otf.RosterWrapper;
import com.valvirex.sdk.otf.Settings;
import com.valvirex.sdk.otf.SimpleNemoSDkListener;
import com.valvirex.sdk.otf.Speaker;
import com.valvirex.sdk.otf.VideoInfo;
import com.valvirex.sdk.otf.VideoStreamInfo;
import com.alibaba.fastjson.JSON;
import com.jalrovik.uisdk.viewmodel.MeetingViewModel;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class HxPresenter implements HxContract.Presenter {

  private static final String TAG = "XyCallPresenter";

  /**
   * 双流类型
   */
  private static final int DUAL_TYPE_PICTURE = 3;
  /**
   * Read in onDualStreamStateChange: type 3 routes to updateSharePictures, type 0 to
   * updateShareScreen, and any other type is dropped.
   */
  private static final int DUAL_TYPE_CONTENT = 0;

  /**
   * Set by enterRoom before init starts and read by the login and call callbacks, so they depend
   * on enterRoom having run first. It is the caller's own object, so the address rewrite in
   * enterRoom is visible to the caller too.
   */
  private XyLinkeMeetingParams mRoomParam;

  /**
   * The fragment serves both as the view and as the ViewModelStoreOwner, and setPresenter(this)
   * hands the presenter back to it. Field initializers, including the callback objects and
   * mainThreadHandler, run before this body, so they already exist here.
   */
  public HxPresenter(Context mContext, HxFragment callView) {
    this.callActivity = callView;
    this.mCallView = callView;
    callView.setPresenter(this);
    this.mContext = mContext;
    // NewInstanceFactory builds MeetingViewModel through its no-argument constructor, scoped to
    // the fragment's ViewModelStore, so repeated lookups for the same fragment return the same
    // instance.
    meetingViewModel = new ViewModelProvider(callView, new ViewModelProvider.NewInstanceFactory())
        .get(MeetingViewModel.class);
  }

  @Override
  public void enterRoom(XyLinkeMeetingParams meetingParams) {
    // Stored first because every callback further down the chain reads the parameters through this
    // field.
    mRoomParam = meetingParams;
    //初始化SDK
    Settings settings = new Settings(meetingParams.xyExtId);

    settings.setClientId(meetingParams.xyClientId);
    settings.setClientSecret(meetingParams.xyClientSecret);

    if (mRoomParam.xyPrivateCloudAddress.startsWith("http://")) {
      meetingParams.xyPrivateCloudAddress = meetingParams.xyPrivateCloudAddress.replace("http://", "");
    }
    if (mRoomParam.xyPrivateCloudAddress.startsWith("https://")) {
      meetingParams.xyPrivateCloudAddress = meetingParams.xyPrivateCloudAddress.replace("https://", "");
    }

    settings.setPrivateCloudAddress(meetingParams.xyPrivateCloudAddress);
    // 证人模式下开启音视频原始数据回调
    settings.setEnablePutVideoRaw(meetingParams.isWitness);
    settings.setEnablePutAudioRaw(meetingParams.isWitness);
    // The outcome goes to nemoSDKInitCallBack, whose success branch continues with the login.
    NemoSDK.getInstance().init(mContext, settings, nemoSDKInitCallBack);
  }


  /**
   * 初始sdk监听
   */
  NemoSDKInitCallBack nemoSDKInitCallBack = new NemoSDKInitCallBack() {
    @Override
    public void nemoSdkInitSuccess() {
      Log.e(TAG, "nemoSdkInitSuccess");
      // Second step: logs in with the stored display name and user ID, and connectNemoCallback
      // receives the result.
      NemoSDK.getInstance().loginExternalAccount(mRoomParam.mUserName, mRoomParam.mUserID, connectNemoCallback);
    }

    @Override
    public void nemoSdkInitFail(final String errorCode, final String errorMessage) {
      Log.e(TAG, "nemoSdkInitFail" + errorCode + "-" + errorMessage);
      // The toast and view call are posted through mainThreadHandler. The message joins code and
      // text with no separator, so code "E1" and message "timeout" give "初始化sdk失败:E1timeout".
      mainThreadHandler.post(new Runnable() {
        @Override
        public void run() {
          Toast.makeText(mContext, "初始化", Toast.LENGTH_LONG).show();
          mCallView.onEnterRoomErr("初始化sdk失败:" + errorCode + errorMessage);
        }
      });

    }
  };

  /**
   * 登录监听  登录 nemo SDK，登录成功后调用 MakeCall() 方法加入会议
   */
  ConnectNemoCallback connectNemoCallback = new ConnectNemoCallback() {

    // Third step: both arguments are ignored, and makeCall joins mRoomID with a null second
    // argument, reporting to makeCallResponse.
    @Override
    public void onSuccess(LoginResponseData loginResponseData, boolean b) {
      Log.e(TAG, "loginSuccess: ");
      //进入房间
      NemoSDK.getInstance().makeCall(mRoomParam.mRoomID, null, makeCallResponse);
    }

    @Override
    public void onFailed(String errorMessage) {
      Log.e(TAG, "loginFail: ");

      mainThreadHandler.post(new Runnable() {
        @Override
        public void run() {
          Toast.makeText(mContext, "presenter.getTRTCRemoteUserManager().", Toast.LENGTH_LONG).show();
          mCallView.onEnterRoomErr("登录失败:" + errorMessage);
        }
      });

    }

    // Left empty, so topology detection results are not used.
    @Override
    public void onNetworkTopologyDetectionFinished(LoginResponseData loginResponseData) {

    }
  };
  /**
   * 呼叫监听
   */
  private MakeCallResponse makeCallResponse = new MakeCallResponse() {
    @Override
    public void onCallSuccess() {
      Log.e(TAG, "onCallSuccess: ");
      Log.e(TAG, "enter room success : " + mRoomParam.mRoomID + ".");

      // The view receives no in-call events from this presenter before this registration.
      NemoSDK.getInstance().setNemoSDKListener(simpleNemoSDkListener);
      // A witness joins without sending media: the camera and microphone are released right after
      // joining, while the raw-data callbacks enabled in enterRoom stay on.
      if (mRoomParam.isWitness) {
        Log.e(TAG, "证人不上行音频视频");
        NemoSDK.getInstance().releaseCamera();
        NemoSDK.getInstance().releaseAudioMic();
      }

      mainThreadHandler.post(new Runnable() {
        @Override
        public void run() {
          if (mCallView != null) {
            mCallView.onEnterRoomOk();
          }
        }
      });
    }

    @Override
    public void onCallFail(final String errorCode, final String message) {
      mainThreadHandler.post(new Runnable() {
        @Override
        public void run() {
          mCallView.onEnterRoomErr("进房间失败" + errorCode + message);
        }
      });
    }
  };

  private boolean isFrontCamera() {
    return NemoSDK.getInstance().getCurrentCameraId() == Camera.CameraInfo.CAMERA_FACING_FRONT;
  }

  /**
   * Built with the no-argument constructor while the presenter is being constructed, so it is
   * bound to the Looper of that thread. The presenter must be created on the main thread for
   * posted work to land on the UI thread.
   */
  Handler mainThreadHandler = new Handler();
  private final HxFragment callActivity;
  private final HxContract.View mCallView;

  /**
   * Cleared on disconnect; getActiveCall hands out this same instance rather than its value.
   */
  private final AtomicBoolean activeCall = new AtomicBoolean(false);

  private Context mContext;

  private MeetingViewModel meetingViewModel;

  /**
   * Each override hops to the main thread with Observable.just(...).observeOn(mainThread()) before
   * calling the view; the emitted 0 is only a trigger and its value is ignored.
   */
  private SimpleNemoSDkListener simpleNemoSDkListener = new SimpleNemoSDkListener() {

    @Override
    public void onCallStateChange(final NemoSDKListener.CallState state, final String errorCode, final String errorMessage) {
      // Only CONNECTED and DISCONNECTED reach the view; every other state is ignored.
      super.onCallStateChange(state, errorCode, errorMessage);
      switch (state) {
        case CONNECTED: {
          Observable.just(0)
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(new Consumer<Integer>() {
                @Override
                public void accept(Integer integer) throws Exception {
                  mCallView.showCallConnected();
                }
              });
        }
        break;
        case DISCONNECTED: {
          // Cleared on the callback's thread before the UI hop, so getActiveCall reads false
          // before showCallDisconnected runs. The description is code and message joined by three
          // spaces, e.g. "E1   hang up".
          activeCall.set(false);
          Observable.just(0)
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(new Consumer<Integer>() {
                @Override
                public void accept(Integer integer) throws Exception {
                  mCallView.showCallDisconnected(errorCode + "   " + errorMessage);
                }
              });
        }
        break;
        default: {
          break;
        }
      }
    }

    @Override
    public void onSpeakerChanged(List<Speaker> speakerList) {
      super.onSpeakerChanged(speakerList);
      Log.i(TAG, "ood onSpeakerChanged: " + JSON.toJSONString(speakerList));
    }

    @SuppressLint("CheckResult")
    @Override
    public void onRosterChange(RosterWrapper rosterWrapper) {
      L.i(TAG, "onRosterChange getParticipantsNum: " + rosterWrapper.getParticipantsNum());
      Observable.just(0)
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) throws Exception {
              // The count passed is one more than getParticipantsPeopleNum(), e.g. 3 becomes 4;
              // rosterWrapper is captured and read later on the main thread.
              mCallView.onRosterChanged(rosterWrapper.getParticipantsPeopleNum() + 1, rosterWrapper);
            }
          });
    }

    @Override
    public void onVideoDataSourceChange(final List<VideoInfo> videoInfos, final boolean hasVideoContent) {
      L.i(TAG, "onVideoDataSourceChange hasContent: " + hasVideoContent + ", videoInfos: " + videoInfos);
      L.i(TAG, "onVideoDataSourceChange videoInfos: " + videoInfos.size());
      // The list itself is emitted and comes back as rsp. An exception thrown by the view call is
      // routed to the second consumer, which logs it instead of letting it reach RxJava's global
      // error handler.
      Observable.just(videoInfos)
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new Consumer<List<VideoInfo>>() {
            @Override
            public void accept(List<VideoInfo> rsp) throws Exception {
              mCallView.showVideoDataSourceChange(rsp, hasVideoContent);
            }
          }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
              L.e(TAG, "video data source change got an error: " + e.getMessage());
            }
          });
    }

    @Override
    public void onConfMgmtStateChanged(final ConfMgmtState state) {
      L.i(TAG, "onConfMgmtStateChanged: " + state.operation + " isMuteIsDisabled: " + state.muteIsDisabled);
      Observable.just(0)
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) throws Exception {
              mCallView.showConfMgmtStateChanged(state);
            }
          });
    }

    @Override
    public void onKickOut(final int kickoutCode, final int kickoutReason) {
      Observable.just(0)
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) throws Exception {
              // The int reason becomes text by concatenation, e.g. 5 becomes "5".
              mCallView.showKickout(kickoutCode, kickoutReason + "");
            }
          });
    }

    @Override
    public void onNetworkIndicatorLevel(final int level) {
      L.i(TAG, "onNetworkIndicatorLevel called. level=" + level);
      Observable.just(0)
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) throws Exception {
              mCallView.showNetLevel(level);
            }
          });
    }

    @Override
    public void onVideoStatusChange(final int videoStatus) {
      L.i(TAG, "onVideoStatusChange called. videoStatus=" + videoStatus);
      Observable.just(0)
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) throws Exception {
              mCallView.showVideoStatusChange(videoStatus);
            }
          });
    }


    @Override
    public void onDualStreamStateChange(NemoSDKListener.NemoDualState state, String content, final int type) {
      L.i(TAG, "wang state: " + state + " type: " + type);//3.图片分享
      Observable.just(0)
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) throws Exception {
              // type is tested after the hop; state passes through unchanged and content is not
              // used.
              if (type == DUAL_TYPE_PICTURE) {
                mCallView.updateSharePictures(state);
              } else if (type == DUAL_TYPE_CONTENT) {
                mCallView.updateShareScreen(state);
              }
            }
          }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
              L.e(TAG, "dual stream got an error: " + throwable.getMessage());
            }
          });

    }

    @Override
    public void onVideoStreamInfo(VideoStreamInfo videoStreamInfo) {
      super.onVideoStreamInfo(videoStreamInfo);
      Observable.just(0)
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) throws Exception {

              mCallView.onVideoStreamInfo(videoStreamInfo);
            }
          });
    }
  };

  @Override
  public AtomicBoolean getActiveCall() {
    return this.activeCall;
  }

  @Override
  public void start() {
  }
}
