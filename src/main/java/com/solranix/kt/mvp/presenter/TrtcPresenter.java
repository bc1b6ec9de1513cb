/*
 * Runs a TRTC video room session for a meeting view. It fetches a user signature from a cloud API,
 * builds anchor room parameters, wraps the shared TRTCCloud instance in a TRTCCloudManager and a
 * TRTCRemoteUserManager, and enters the room. In witness mode, CameraHelper and AudioHelper
 * capture camera and microphone and push each frame into the SDK, with blur and voice change
 * toggled for privacy; otherwise the SDK captures on its own. SDK events arrive through
 * trtcCloudListener, which keeps a per-user stream status map and forwards results to the view.
 * The room controls need initMeettingSdk to have run first, and detachView clears the view so
 * later callbacks stop reaching it.
 */
package com.solranix.kt.mvp.presenter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.bosphere.filelogger.FL;
import com.solranix.common.utils.XxCrashHandler;
import com.solranix.baselibrary.bean.BaseCloudResponse;
import com.solranix.kt.bean.MeetingParams;
import com.solranix.kt.bean.SigBean;
import com.solranix.kt.bean.UserStreamStatus;
import com.solranix.kt.constant.CourtFunConfig;
import com.solranix.kt.enums.ReqType;
import com.solranix.kt.live.ConfigHelper;
import com.solranix.kt.live.feature.AudioConfig;
import com.solranix.kt.live.managers.TRTCCloudManager;
import com.solranix.kt.live.managers.TRTCCloudManagerListener;
import com.solranix.kt.live.managers.TRTCRemoteUserManager;
import com.solranix.kt.mvp.http.RetrofitHelper;
import com.solranix.kt.mvp.http.callback.BaseDefaultObserver;
import com.solranix.kt.mvp.presenter.contract.KtMettingContract;
import com.solranix.kt.utils.AndroidScheduler;
import com.solranix.kt.utils.selfcapture.AudioHelper;
import com.solranix.kt.utils.selfcapture.CameraHelper;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCStatistics;

import java.util.ArrayList;

import rx.schedulers.Schedulers;

/**
 * @describtion 视频云
 */
public class TrtcPresenter extends KtBasePresenter implements KtMettingContract.IPresenter {


    private final static String TAG = "GridLivePresenter";
    private KtMettingContract.IActivity mView;
    /**
     * Built in initMeettingSdk; the listener's enter and exit log lines read its roomId.
     */
    private TRTCCloudDef.TRTCParams mTRTCParams; // 进房参数
    /**
     * Both managers are assigned only in initMeettingSdk and stay null before that, which is why
     * exitRoom checks them for null.
     */
    public TRTCCloudManager mTRTCCloudManager;
    public TRTCRemoteUserManager mTRTCRemoteUserManager;

    /**
     * 构造
     *
     * @param context activity 实例
     */
    public TrtcPresenter(Context context, KtMettingContract.IActivity view) {
        super(context);
        this.mView = view;
    }

    @Override
    public TRTCCloudManager getTRTCCloudManager() {
        return mTRTCCloudManager;
    }

    @Override
    public TRTCRemoteUserManager getTRTCRemoteUserManager() {
        return mTRTCRemoteUserManager;
    }

    /**
     * Posts courtCode, userId and a fixed appName to the cloud API on an IO thread and delivers
     * the result on the main thread; the view gets the SigBean body on success, or a fail under
     * REQ_GET_TRTC_SIGN.
     */
    @Override
    public void getTRTCSig(String courtCode, String userId) {
        JSONObject options = new JSONObject();
        options.put("courtCode", courtCode);
        options.put("userId", userId);
        options.put("appName", "epos");
        RetrofitHelper.getCloudFileApis().getTRTCSig(options)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidScheduler.mainThread())
                .subscribe(new BaseDefaultObserver<BaseCloudResponse<SigBean>>() {
                    @Override
                    public void onSuccess(BaseCloudResponse<SigBean> res) {
                        // mView is set to null by detachView, so a response that arrives after
                        // detach is dropped.
                        if (TrtcPresenter.this.mView != null) {
                            if (res.isSuccess()) {
                                TrtcPresenter.this.mView.success(ReqType.REQ_GET_TRTC_SIGN, res.getBody());
                            } else {
                                // A reply that arrived but is not marked successful reaches the
                                // view as its code and message joined into one string.
                                TrtcPresenter.this.mView.fail(ReqType.REQ_GET_TRTC_SIGN, "code:" + res.getCode() + "message：" + res.getMsg());
                            }
                        }

                    }

                    @Override
                    public void onFail(String errMsg) {
                        super.onFail(errMsg);
                        if (TrtcPresenter.this.mView != null)
                            TrtcPresenter.this.mView.fail(ReqType.REQ_GET_TRTC_SIGN, errMsg);
                    }
                });
    }


    /**
     * Like the other direct manager calls, this throws if initMeettingSdk has not yet assigned
     * mTRTCCloudManager.
     */
    @Override
    public void stopScreenCapture() {
        mTRTCCloudManager.stopScreenCapture();
    }

    @Override
    public void stopLocalPreview() {
        mTRTCCloudManager.stopLocalPreview();
    }

    @Override
    public void switchCamera() {
        // In witness mode the SDK is not capturing, so the switch goes to the app's own
        // CameraHelper; if that helper is null, for example while another module holds the camera,
        // the call falls through to the SDK.
        if (isWitness && cameraHelper != null) {
            cameraHelper.switchCamera(null);
        } else mTRTCCloudManager.switchCamera();
    }

    /**
     * Set by initMeettingSdk; it picks self capture or SDK capture in switchCamera, enableAudio
     * and the camera hand-off methods.
     */
    private boolean isWitness = false;//是否是以证人身份进入

    @Override
    public void initMeettingSdk(MeetingParams params) {
        isWitness = params.isWitness;
        // mRoomId must be a decimal integer string, or parseInt throws NumberFormatException
        // before any SDK object is created.
        mTRTCParams = new TRTCCloudDef.TRTCParams(params.trtcAppId, params.mSelfUserId,
                params.trtcSign, Integer.parseInt(params.mRoomId), "", "");
        // The anchor role lets this user publish audio and video, not only watch.
        mTRTCParams.role = TRTCCloudDef.TRTCRoleAnchor;
        TRTCCloud mTrtcCloud = TRTCCloud.sharedInstance(mContext);

        mTRTCCloudManager = new TRTCCloudManager(mTrtcCloud, mTRTCParams, 0);
        mTRTCCloudManager.setTRTCListener(trtcCloudListener);
        mTRTCCloudManager.initTRTCManager(true, true);//初始化 音量大小监听 开启声音播放音量大小

        mTRTCCloudManager.enableAudioHandFree(true);//开启扬声器

        AudioConfig audioConfig = ConfigHelper.getInstance().getAudioConfig();
        mTRTCCloudManager.enableEarMonitoring(audioConfig.isEnableEarMonitoring());

        mTRTCRemoteUserManager = new TRTCRemoteUserManager(mTrtcCloud, mView, false);
        mTRTCRemoteUserManager.setMixUserId(mTRTCParams.userId);
        mTRTCRemoteUserManager.setSDKAppId(params.trtcAppId);

        XxCrashHandler.log(TAG, "结束初始化TRTCSDK initTRTCSDK ");

        // The local view must be fetched before startCameraHelper, which renders the preview into
        // localVideoView.
        localVideoView = mView.getTrtcLocalView();
        mTRTCCloudManager.setLocalPreviewView(localVideoView);

        if (isWitness) {
            // 证人身份：自行采集音视频
            mTRTCCloudManager.openSelfVideoCapture();
            mTRTCCloudManager.openSelfAudioCapture();
            // The camera starts and audioHelper is created before the privacy choice below,
            // because openWitnessPrivate and closeWitnessPrivate call both helpers directly.
            startCameraHelper();
            audioHelper = new AudioHelper(mContext);
            // Each recorded PCM frame is passed on to the SDK with its own sample rate, channel
            // count and timestamp.
            audioHelper.startRecorder(frame -> {
                sendAudioFrame(frame.data, frame.sampleRate, frame.channel, frame.timestamp);
            });
            if (CourtFunConfig.getInstance().isWitnessMosaic()) { //隐私保护
                openWitnessPrivate();
            } else {
                closeWitnessPrivate();
            }
        } else {
            // Outside witness mode the SDK opens camera and microphone itself.
            mTRTCCloudManager.startLocalPreview();
            mTRTCCloudManager.startLocalAudio();
        }
        // The room is joined only after capture is set up; success or failure comes back through
        // onEnterRoom.
        mTRTCCloudManager.enterRoom();  //加入房间

        if (mView == null) return;
    }

    private AudioHelper audioHelper;
    private CameraHelper cameraHelper;
    private TXCloudVideoView localVideoView;
    /**
     * Remembers the last privacy setting, so a CameraHelper recreated by startCameraHelper
     * reapplies the same blur.
     */
    private boolean openWitnessOpen = true;

    /**
     * Needs mView to be a Fragment, since the cast fails for any other view type; the helper
     * renders into localVideoView and hands every frame to sendVideoFrame.
     */
    private void startCameraHelper() {
        cameraHelper = new CameraHelper(((Fragment) mView).requireActivity());
        cameraHelper.startCamera(localVideoView, new CameraHelper.OnFrameListener() {
            @Override
            public void onFrame(byte[] data, int height, int width, long timestamp) {
                // The listener supplies height before width, and sendVideoFrame takes width before
                // height, so the two are swapped here.
                sendVideoFrame(data, width, height, timestamp);
            }

            @Override
            public void onFailureMsg(String failureMsg) {

            }
        });
        cameraHelper.setOpenBlur(openWitnessOpen);
    }

    /**
     * Nulling the field lets enableCamera and switchCamera see that no self-capture camera is
     * active.
     */
    private void stopCamera() {
        if (cameraHelper != null) {
            cameraHelper.closeCamera();
            cameraHelper = null;
        }
    }

    private ArrayList<TRTCCloudDef.TRTCVideoFrame> frameList = new ArrayList<>();


    public void sendVideoFrame(byte[] data, int width, int height, long timestamp) {
        mTRTCCloudManager.sendVideoFrame(data, width, height, timestamp);
    }

    public void sendAudioFrame(byte[] data, int sampleRate, int channel, long timestamp) {
        mTRTCCloudManager.sendAudioFrame(data, sampleRate, channel, timestamp);
    }

    /**
     * Meant for witness mode, since only then do cameraHelper and audioHelper exist.
     */
    @Override
    public void setWitnessPrivateStatus(boolean open) {
        if (open) {
            openWitnessPrivate();
        } else {
            closeWitnessPrivate();
        }
    }

    @Override
    public void onOtherModelUseCamera() {
        // Frees the camera for another module by closing and dropping the helper;
        // onOtherModelUseCameraFinish builds a new one, which picks up the stored blur setting.
        if (isWitness) {
            cameraHelper.pause();
            cameraHelper.closeCamera();
            cameraHelper = null;
        }
    }

    @Override
    public void onOtherModelUseCameraFinish() {
        if (isWitness) {
            startCameraHelper();
        }
    }

    @Override
    public void enableAudio(boolean enable) {
        // In witness mode the app recorder is paused too, so no frames are pushed; in both modes
        // the SDK's local audio is muted as well.
        if (isWitness) {
            if (enable) {
                audioHelper.resume();
            } else {
                audioHelper.pause();
            }
        }
        mTRTCCloudManager.muteLocalAudio(!enable);//是否静音
    }

    @Override
    public void enableCamera(boolean enable) {
        // Only the self-capture camera is paused or resumed; outside witness mode cameraHelper is
        // null and the call does nothing.
        if (cameraHelper != null) {
            if (enable) {
                cameraHelper.resume();
            } else {
                cameraHelper.pause();
            }
        }
    }

    private void openWitnessPrivate() {
        // Stored first so a later camera restart keeps the same privacy state.
        openWitnessOpen = true;
        cameraHelper.setOpenBlur(true);
        audioHelper.changeVoice(true);
    }

    private void closeWitnessPrivate() {
        openWitnessOpen = false;
        cameraHelper.setOpenBlur(false);
        audioHelper.changeVoice(false);
    }


    @Override
    public void exitRoom() {
        if (mTRTCCloudManager != null) {
            // The preview is stopped and recording is marked off before the room is left, and the
            // manager is destroyed last; the null checks allow calling this before
            // initMeettingSdk.
            mTRTCCloudManager.stopLocalPreview();

            ConfigHelper configHelper = ConfigHelper.getInstance();
            AudioConfig audioConfig = configHelper.getAudioConfig();
            audioConfig.setRecording(false);

            mTRTCCloudManager.exitRoom();
            mTRTCCloudManager.destroy();
        }
        if (mTRTCRemoteUserManager != null) mTRTCRemoteUserManager.destroy();
    }

    @Override
    public void detachView() {
        // Releases the camera and recorder, then clears mView; every listener callback that
        // reaches the view checks mView first.
        stopCamera();
        if (audioHelper != null) {
            audioHelper.stop();
        }
        if (mView != null) mView = null;
    }

    /**
     * TRTC_自定义的回调/监听
     */
    TRTCCloudManagerListener trtcCloudListener = new TRTCCloudManagerListener() {
        @Override
        public void onEnterRoom(long elapsed) {
            if (mView == null) return;
            XxCrashHandler.log(TAG, "加入房间成功:" + mTRTCParams.roomId);
            // A negative elapsed value is reported to the view as a failed entry.
            mView.onEnterRoom(elapsed >= 0);
        }

        @Override
        public void onExitRoom(int reason) {
            XxCrashHandler.log(TAG, "退出房间:" + mTRTCParams.roomId);
        }


        @Override
        public void onError(int errorCode, String errorMsg, Bundle extraInfo) {
            XxCrashHandler.log(TAG, "onError: " + errorMsg + "[" + errorCode + "]");
            FL.e(TAG, "TRTC报onError方法，errCode：" + errorCode + "，errMsg：" + errorMsg + "，extraInfo：" + extraInfo);
        }

        @Override
        public void onRemoteUserEnterRoom(String userId) {
            if (mView == null) return;
            Log.e(TAG, "onRemoteUserLeaveRoom: 有用户进入房间：：：" + userId);
            // An entry is added only when missing, so a repeated enter event keeps the user's
            // existing stream flags.
            if (!mUserStreamStatus.containsKey(userId))
                mUserStreamStatus.put(userId, new UserStreamStatus());
            mView.onTrtcRemoteUserEnterRoom(userId);
        }


        @Override
        public void onRemoteUserLeaveRoom(String userId, int reason) {
            if (mView == null) return;
            Log.e(TAG, "onRemoteUserLeaveRoom: 有用户退出房间：：：" + userId);
            //删除数据
            mUserStreamStatus.remove(userId);
            // The user is dropped from the remote manager before the cloud mix parameters are
            // recomputed, so the new mix leaves them out; the view is told last.
            mTRTCRemoteUserManager.removeRemoteUser(userId);
            mTRTCRemoteUserManager.updateCloudMixtureParams();
            mView.onTrtcRemoteUserLeaveRoom(userId, reason);
        }


        @Override
        public void onUserVideoAvailable(String userId, boolean available) {
            Log.e(TAG, "主流来了：" + available + "    id = " + userId);
            if (mView == null) return;
            // The flag is updated only for users added by onRemoteUserEnterRoom, but the view is
            // notified either way.
            if (mUserStreamStatus.get(userId) != null)
                mUserStreamStatus.get(userId).setMainStream(available);
            mView.onTrtcScreenChange(userId, available);
        }

        @Override
        public void onUserSubStreamAvailable(String userId, boolean available) {
            FL.e(TAG, "111111111: 辅流来了111" + userId + "," + available);
            if (mView == null) return;
            Log.e(TAG, "辅流来了: " + available + "    id = " + userId);
            if (mUserStreamStatus.get(userId) != null)
                mUserStreamStatus.get(userId).setSubStream(available);
            // Main and sub stream changes both go to onTrtcScreenChange.
            mView.onTrtcScreenChange(userId, available);
        }


        @Override
        public void onStatistics(TRTCStatistics statis) {

        }

        @Override
        public void onUserAudioAvailable(String userId, boolean available) {
            if (mView == null) return;
            mView.onUserAudioAvailable(userId, available);
        }

        @Override
        public void onFirstVideoFrame(String userId, int streamType, int width, int height) {
            Log.i(TAG, "onFirstVideoFrame: userId = " + userId + " streamType = " + streamType +
                    " width = " + width + " height = " + height);
        }

        @Override
        public void onUserVoiceVolume(ArrayList<TRTCCloudDef.TRTCVolumeInfo> userVolumes, int totalVolume) {
            if (mView == null) return;
            mView.onTrtcUserVoiceVolume(userVolumes, totalVolume);
        }

        @Override
        public void onConnectOtherRoom(String userId, int errCode, String errMsg) {

        }

        @Override
        public void onDisConnectOtherRoom(int errCode, String errMsg) {

        }

        @Override
        public void onRecvCustomCmdMsg(String userId, int cmdID, int seq, byte[] message) {

        }

        @Override
        public void onRecvSEIMsg(String userId, byte[] message) {

        }

        @Override
        public void onNetworkQuality(TRTCCloudDef.TRTCQuality trtcQuality, ArrayList<TRTCCloudDef.TRTCQuality> arrayList) {
            if (mView == null) return;
            mView.onTrtcNetworkQuality(trtcQuality, arrayList);
        }

        @Override
        public void onAudioEffectFinished(int i, int i1) {
            ToastUtils.showShort("effect id = " + i + " 播放结束 code = " + i1);
        }

        // Created with no Looper argument, so it posts to the Looper of the thread that built the
        // presenter.
        final Handler interruptHandler = new Handler();
        // Cleared by a pause event so that a pending delayed start notification is skipped.
        boolean couldOpenShareView = true;

        @Override
        public void onScreenCaptureEventStatus(int status) {
            if (mView == null) return;
            // Only codes 3 and 0 are handled and others are ignored; for example, 0 at t=0
            // schedules a notice for t=1000 ms, and a 3 at t=400 ms sets the flag false, so at
            // t=1000 ms the runnable does nothing.
            switch (status) {
                case 3: // 录屏暂停
                    couldOpenShareView = false;
                    mTRTCCloudManager.setTRTCCloudParam();
                    mView.onScreenCaptureEventStatus(status);
                    break;
                case 0: // 录屏开始/恢复，延迟通知
                    couldOpenShareView = true;
                    interruptHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (couldOpenShareView && mView != null) {
                                mView.onScreenCaptureEventStatus(status);
                                mTRTCCloudManager.startSystemAudioLoopback();
                            }
                        }
                    }, 1000);
                    break;
            }
        }

        @Override
        public void onScreenCaptureError(int errCode, String errMsg, Bundle extraInfo) {
            // Only these three codes stop screen capture and reach the view; any other capture
            // error is ignored here.
            if (errCode == -102015 ||
                    errCode == -1309 ||
                    errCode == -1308) {
                mTRTCCloudManager.stopScreenCapture();
                if (mView != null) mView.onScreenCaptureError(errCode, errMsg, extraInfo);
            }
        }
    };
}
