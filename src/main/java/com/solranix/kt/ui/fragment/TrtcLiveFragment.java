/*
 * Hosts a live video room as a grid of video tiles and drives it through a presenter. The flow
 * starts in onCreateView, which asks the presenter for a user signature; success then configures
 * the shared video and audio settings and starts the SDK, and the presenter's callbacks place,
 * label, resize and remove tiles for the local and remote users. A roster (personMaps and
 * onLinePersons), the SingleBean singleton (own ID and name, trial plan ID, media projection) and
 * an activity-scoped KtViewModel (toolbar, screen-share and camera flags) are the state these
 * callbacks share. Screen sharing runs from startScreenShare through the system capture prompt and
 * onActivityResult to screenShareStart, and the SDK's status callbacks finish or undo it. A lock
 * lets a share broadcast that arrives before its video tile wait for onTrtcScreenChange to create
 * that tile.
 */
package com.solranix.kt.ui.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bosphere.filelogger.FL;
import com.solranix.common.utils.ToastUtil;
import com.solranix.common.utils.XxCrashHandler;
import com.solranix.kt.R;
import com.solranix.kt.bean.MeetingParams;
import com.solranix.kt.bean.MeetingPerson;
import com.solranix.kt.bean.MsgScreenStatus;
import com.solranix.kt.bean.ResSinglePlan;
import com.solranix.kt.bean.SigBean;
import com.solranix.kt.bean.UserStreamStatus;
import com.solranix.kt.constant.SingleBean;
import com.solranix.kt.enums.ReqType;
import com.solranix.kt.live.ConfigHelper;
import com.solranix.kt.live.feature.AudioConfig;
import com.solranix.kt.live.feature.VideoConfig;
import com.solranix.kt.live.videolayout.GridVideoLayout;
import com.solranix.kt.live.videolayout.TRTCLayoutEntity;
import com.solranix.kt.mvp.presenter.TrtcPresenter;
import com.solranix.kt.mvp.presenter.contract.KtMettingContract;
import com.solranix.kt.service.HeartbeatService;
import com.solranix.kt.service.ShareScreenService;
import com.solranix.kt.ui.activity.KtLive;
import com.solranix.kt.ui.fragment.base.BaseLiveFragment;
import com.solranix.kt.ui.fragment.listener.OnScreenShareListener;
import com.solranix.kt.viewmodel.KtViewModel;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloudDef;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * Acts as the click listener for the screen-capture floating window, as the view side of the
 * meeting contract that the presenter calls back, and as the grid layout's listener for single
 * taps.
 */
public class TrtcLiveFragment extends BaseLiveFragment
        implements View.OnClickListener, KtMettingContract.IActivity, GridVideoLayout.IVideoManagerListener {

    private final String TAG = "TrtcLiveFragment";

    /**
     * Request code that onActivityResult matches to pick out the result of the system
     * screen-capture prompt.
     */
    private final int REQUEST_SCREEN_CODE = 1;
    /**
     * Read from the arguments in initContent and turned into a string for MeetingParams in
     * initLiteAVSDK.
     */
    private int mRoomId;
    private GridVideoLayout mTRTCVideoLayout; // 实时视频界面
    private KtMettingContract.IPresenter presenter;

    /**
     * Keyed by participant ID in insertion order, so that loops over keySet, such as the audio
     * muting in forbiddenOperation, run in roster order; refreshPersonMaps replaces it and
     * onTrtcRemoteUserEnterRoom adds temporary entries to it.
     */
    private LinkedHashMap<String, MeetingPerson> personMaps = new LinkedHashMap<>();
    /**
     * Only while true do remote enter and leave events change personMaps or onLinePersons.
     */
    private boolean isExistUserList;//当前是否存在会议人员列表？
    /**
     * Passed unchanged to VideoConfig.setVideoEncoderParam when the SDK is configured.
     */
    private int upVideoSize;
    private boolean isShareScreen = false;
    /**
     * True when the local user started the current stop; a status-3 stop event sends share notify
     * 2 only in that case, and screenShareStart sets it back to true.
     */
    private boolean isInitiative = true;
    /**
     * Stays null until refreshPersonMaps runs, and that is also the only place that sets
     * isExistUserList to true, so the enter handler never adds to a null list.
     */
    private LinkedList<MeetingPerson> onLinePersons;
    /**
     * A one-shot callback: the status-3 stop event runs it once and then clears it.
     */
    private OnScreenShareListener onScreenShareListener;
    /**
     * In fixed-resolution mode the SDK is configured without screen-share support and orientation
     * changes leave the encoder parameters alone.
     */
    private boolean isFixedResolution;

    private FloatingActionButton fabScreenRotate;

    private KtViewModel ktViewModel;
    /**
     * Updated in onConfigurationChanged and then passed on to changeScreenOri.
     */
    int currentOrientation = Configuration.ORIENTATION_LANDSCAPE;
    boolean isEnterRoom = false;
    /**
     * ID of the screen-share stream named by the latest start broadcast, cleared by a stop
     * broadcast; screenShareStart copies it into bigDisplayId.
     */
    private String shareId = null;

    /**
     * Packs the values into the arguments Bundle under the keys that initContent reads back.
     */
    public static TrtcLiveFragment newInstance(String trialPlanId, int roomId, String param2, int upVideoSize, boolean isFixedResolution, boolean isWitness) {
        TrtcLiveFragment fragment = new TrtcLiveFragment();
        Bundle args = new Bundle();
        args.putInt("ROOM_ID", roomId);
        args.putString("ROOM_MASTER", param2);
        args.putInt("upVideoSize", upVideoSize);
        args.putString("trial_id", trialPlanId);
        args.putBoolean("FixedResolution", isFixedResolution);
        args.putBoolean("isWitness", isWitness);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getShareId() {
        return shareId;
    }

    @Override
    public boolean getIsShareScreen() {
        return this.isShareScreen;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mContext has to be set before initContent runs, because initContent casts it to KtLive
        // for finishActivity and getPersonList.
        mContext = requireActivity();
        initContent();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //主要是用于开启分辨率模式下开启分享屏幕，防止ktLive销毁，该广播注册不了
        ContextCompat.registerReceiver(mContext, shareScreenReceiver, new IntentFilter("ACTION_MEDIA_PROJECTION_CREATED"), ContextCompat.RECEIVER_NOT_EXPORTED);
        View view = inflater.inflate(R.layout.kt_fragment_grid_live, container, false);
        // The view must be bound before the presenter exists, because presenter callbacks such as
        // getTrtcLocalView use mTRTCVideoLayout.
        findViewById(view);
        initLiveData();
        // This runs after onCreate, so it replaces any name that refreshPersonMaps took from the
        // roster with the party name stored in spUtil.
        SingleBean.getInstance().mSelfName = spUtil.getPartyName();
        presenter = new TrtcPresenter(getActivity(), this);
        showLoadingDialog(getString(R.string.request_key_progress));
        // The call returns at once; the result comes back through success or fail, and each of
        // those closes the loading dialog opened just above.
        presenter.getTRTCSig(userInfo.courtCode, userInfo.idCardNumber);
        return view;
    }


    /**
     * The ViewModel comes from the activity, so this fragment and its activity share the toolbar,
     * camera and screen-share flags; the observer is tied to the view lifecycle and stops when the
     * view is destroyed.
     */
    private void initLiveData() {
        ktViewModel = new ViewModelProvider(requireActivity()).get(KtViewModel.class);
        ktViewModel.getCurTrialPlan().observe(getViewLifecycleOwner(), this::updateViewData);
    }

    /**
     * Without arguments the fragment shows an error toast, closes the activity and stops here, so
     * none of the room fields are set.
     */
    private void initContent() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            if (getActivity() != null) {
                ToastUtils.showShort(R.string.toast_pass_param_error);
                ((KtLive)mContext).finishActivity();
            }
            return;
        }
        mRoomId = bundle.getInt("ROOM_ID");
        //当事人庭审方案Id
        SingleBean.getInstance().trialPlanId = bundle.getString("trial_id");
        upVideoSize = bundle.getInt("upVideoSize");
        isWitness = bundle.getBoolean("isWitness");
        // The own user ID must be set before refreshPersonMaps is called below, because that
        // method matches roster entries against it.
        SingleBean.getInstance().mSelfUserId = userInfo.idCardNumber;
        isFixedResolution = bundle.getBoolean("FixedResolution", false);
        if (getActivity() != null) {
            List<MeetingPerson> personList = ((KtLive) mContext).getPersonList();
            if (personList != null) {
                refreshPersonMaps(personList);
            } else {
                isExistUserList = false;
            }
        } else {
            isExistUserList = false;
        }
    }

    /**
     * 重新刷新personMaps
     *
     * @param personList
     */
    public void refreshPersonMaps(List<MeetingPerson> personList) {
        onLinePersons = new LinkedList<>();
        personMaps = new LinkedHashMap<>();
        isExistUserList = true;
        for (MeetingPerson p : personList) {
            if (SingleBean.getInstance().mSelfUserId.equals(p.getParticipantID())) {
                p.setLineStatus(1);
                p.setMainStreamState(true);
                SingleBean.getInstance().mSelfName = p.getParticipantName();
                onLinePersons.add(p);
            }
            personMaps.put(p.getParticipantID(), p);
        }
        if (personMaps.get(SingleBean.getInstance().mSelfUserId) == null) {
            MeetingPerson meetingPerson = new MeetingPerson();
            meetingPerson.setLineStatus(1);
            meetingPerson.setMainStreamState(true);
            meetingPerson.setParticipantName(SingleBean.getInstance().mSelfName);
            meetingPerson.setParticipantID(SingleBean.getInstance().mSelfUserId);
            personMaps.put(meetingPerson.getParticipantID(), meetingPerson);
        }
        Log.e(TAG, "房间内成员列表: " + JSON.toJSONString(personList));

         try {
            // Tile labels must change on the UI thread; requireActivity throws
            // IllegalStateException once the fragment is detached, and the catch below only logs
            // that.
            requireActivity().runOnUiThread(() -> {
                if (mTRTCVideoLayout != null) {
                    for (String userId : personMaps.keySet()) {
                        MeetingPerson meetingPerson = personMaps.get(userId);
                        TRTCLayoutEntity entity = mTRTCVideoLayout.findEntity(userId);
                        if (entity != null && meetingPerson != null) {
                            String typeName = meetingPerson.getParticipantTypeName();
                            if (typeName != null && !"".equals(typeName.trim())) {
                                entity.setSubName(typeName + ":" + meetingPerson.getParticipantName());
                            }
                        }
                    }
                }
            });
        } catch (IllegalStateException e) {
            Log.e(TAG,"TrtcLiveFragment可能已经退出ktLive" + e.getMessage());
        }
    }

    /**
     * Links the grid layout to the own user ID and to this fragment as its listener; mSelfUserId
     * must already be set, which initContent does in onCreate.
     */
    private void findViewById(View view) {
        mTRTCVideoLayout = view.findViewById(R.id.video_view_layout);
        mTRTCVideoLayout.setMySelfUserId(SingleBean.getInstance().mSelfUserId);
        mTRTCVideoLayout.setIVideoManagerListener(this);
        view.findViewById(R.id.rl_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap on the root view flips the shared toolbar-visibility flag, the same
                // toggle that singleClik makes.
                ktViewModel.getShowToolBar().setValue(!ktViewModel.getShowToolBar().getValue());
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * Undoes onCreateView in reverse: the receiver is unregistered first, then the local tile is
     * freed and the room left, then the presenter is detached; the heartbeat flag goes back to 1,
     * which onEnterRoom had set to 2.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mContext.unregisterReceiver(shareScreenReceiver);
        exitRoom();
        if (presenter != null) {
            presenter.detachView();
        }
        HeartbeatService.heartbeatFlag = 1;
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Asks for the other orientation from the current one, landscape to portrait and portrait
        // to landscape; any other orientation value leaves it unchanged.
        if (viewId == R.id.fab_screen_rotate) {
            if (getActivity() != null) {
                Configuration configuration = getResources().getConfiguration();
                if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            }
        } else if (viewId == R.id.floating_screen) {
            boolean appForeground = AppUtils.isAppForeground();
            if (!appForeground) {
                AppUtils.launchApp(AppUtils.getAppPackageName());
            }
        }
    }

    @Override
    public void success(ReqType type, Object obj) {
        closeLoadingDialog();
        if (type == ReqType.REQ_GET_TRTC_SIGN) {
            SigBean bean = (SigBean) obj;
            // The signature counts only when userSig is non-empty and appId is above zero;
            // otherwise nothing else happens and the SDK is never started.
            if (bean != null && !StringUtils.isEmpty(bean.getUserSig()) && bean.getAppId() > 0) {
                if (PermissionUtils.isGranted("CAMERA", "MICROPHONE")) {
                    initLiteAVSDK(bean.getAppId(), bean.getUserSig());
                } else {
                    // The callback ignores whether anything was granted and starts the SDK in
                    // every case.
                    PermissionUtils.permission("STORAGE").callback(
                            (isAllGranted, granted, deniedForever, denied) -> initLiteAVSDK(bean.getAppId(), bean.getUserSig())
                    ).request();
                }
            }
        } else if (type == ReqType.REQ_DOWNLOAD_RECORD) {
            // obj is shown through toString as the saved file path.
            ToastUtils.showShort(getString(R.string.toast_save_file_path, obj.toString()));
        }
    }

    @Override
    public void fail(ReqType type, String errMsg) {
        if (type == ReqType.REQ_GET_TRTC_SIGN) {
            closeLoadingDialog();
            ToastUtils.showShort(errMsg);
            ((KtLive) mContext).finishActivity();
        }
    }

    @Override
    public void onEnterRoom(boolean isSuccess) {
        closeLoadingDialog();
        if (isSuccess) {
            //重启心跳超时服务
            HeartbeatService.heartbeatFlag = 2;
            setKliveBtnClickListener();
            ToastUtils.showShort(getString(R.string.join_room_success));
        } else {
            ToastUtils.showShort(getString(R.string.join_room_fail));
            ((KtLive) mContext).finishActivity();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e(TAG, "xxxxonResume: " + getActivity().getRequestedOrientation());
    }

    @Override
    public void onMeetingErr() {
        ToastUtils.showShort(getString(R.string.join_room_fail));
        ((KtLive) mContext).finishActivity();
    }

    @Override
    public TXCloudVideoView getRemoteUserViewById(String userID, int streamType) {
        TRTCLayoutEntity entity = mTRTCVideoLayout.findEntity(userID);
        if (entity == null) {
            entity = mTRTCVideoLayout.allocCloudVideoView(userID, streamType);
        }
        return entity.layout.getVideoView();
    }

    @Override
    public void onUserAudioAvailable(String userID, boolean available) {
        mTRTCVideoLayout.onUserAudioAvailable(userID, available);
    }

    @Override
    public void singleClik() {
        ktViewModel.getShowToolBar().setValue(!ktViewModel.getShowToolBar().getValue());
    }

    @Override
    public void onTrtcRemoteUserEnterRoom(String userID) {
        Log.e(TAG, "onRemoteUserEnterRoom: 有用户进入房间：：：" + userID);
        if (isExistUserList) {
            MeetingPerson meetingPerson = personMaps.get(userID);
            if (meetingPerson != null) {
                MeetingPerson onlinePerson = new MeetingPerson();
                onlinePerson.setLineStatus(1);
                onlinePerson.setParticipantID(meetingPerson.getParticipantID());
                onlinePerson.setParticipantName(meetingPerson.getParticipantName());
                onLinePersons.add(onlinePerson);
            } else {
                //当userID在人员列表中不存在，则创建一个非正式人员当参与者。
                ////这种情况就是后期补加进来的人员。重现：桌面直接点开客户端进入会议室，再重新创建一个新的会议，新的会议体，新的人员列表，老人员才会出现这种情况
                MeetingPerson onlinePerson = new MeetingPerson();
                onlinePerson.setTemporary(true);
                onlinePerson.setLineStatus(1);
                onlinePerson.setParticipantID(userID);
                onlinePerson.setParticipantName("");
                personMaps.put(onlinePerson.getParticipantID(), onlinePerson);
                onLinePersons.add(onlinePerson);
            }
        }

    }

    @Override
    public void onTrtcRemoteUserLeaveRoom(String userID, int reason) {
        Log.e(TAG, "onRemoteUserEnterRoom: 有用户离开房间：：：" + userID);
        if (isExistUserList) {
            MeetingPerson meetingPerson = personMaps.get(userID);
            if (meetingPerson != null) {
                if (meetingPerson.isTemporary()) {
                    personMaps.remove(meetingPerson.getParticipantID());
                } else {
                    meetingPerson.setLineStatus(0);
                }
            }
        }
        TRTCLayoutEntity entity = mTRTCVideoLayout.findEntity(userID);
        mTRTCVideoLayout.recyclerCloudViewView(entity);
    }

    @Override
    public void onTrtcScreenChange(String userID, boolean available) {
        FL.e(TAG, "onTrtcScreenChange: " + userID + "," + available);
        UserStreamStatus userStreamStatus = KtMettingContract.IPresenter.mUserStreamStatus.get(userID);
        if (userStreamStatus == null) {
            return;
        }
        // The earlier value is kept because case 0 below releases the stream the user had before
        // this change.
        int preStreamType = userStreamStatus.getCurrentStream();

        // 当前流：2 辅流，1 主流，0 无视频
        userStreamStatus.setCurrentStream(
                userStreamStatus.isSubStream() ? 2 :
                        userStreamStatus.isMainStream() ? 1 : 0);
        TRTCLayoutEntity layoutEntity = mTRTCVideoLayout.findEntity(userID);
        if (layoutEntity == null) {
            synchronized (subStreamComingLock) {
                // The tile is allocated for the sub stream only when the new current value is 2,
                // otherwise for the main stream.
                boolean isSubStream = userStreamStatus.getCurrentStream() == 2;
                layoutEntity = mTRTCVideoLayout.allocCloudVideoView(userID, isSubStream ? TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SUB : TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG);
                // Only a thread that set this flag is waiting, so notifyAll is skipped when nobody
                // waits.
                if (hasSubStreamComingLock) {
                    FL.e(TAG, "流已来，解锁");
                    hasSubStreamComingLock = false;
                    subStreamComingLock.notifyAll();
                }
            }

            // 设置参会人员的名字
            if (personMaps != null) {
                MeetingPerson meetingPerson = personMaps.get(userID);
                if (meetingPerson != null) {
                    FL.e(TAG, "onTrtcVideoChange: personMaps.get(userId):" + meetingPerson.getParticipantName());
                    // A null type leaves out the "type:" prefix and a null name becomes empty, so
                    // type null and name N gives "N", and type T and name null gives "T:".
                    layoutEntity.setSubName((meetingPerson.getParticipantTypeName() == null ? "" : meetingPerson.getParticipantTypeName() + ":") + (meetingPerson.getParticipantName() == null ? "" : meetingPerson.getParticipantName()));
                } else {
                    FL.e(TAG, "onTrtcVideoChange: userId为" + userID + "的信息，后台还未加载到");
                }
            }

            if (layoutEntity == null) {
                return;
            }
        }
        switch (userStreamStatus.getCurrentStream()) {
            case 0://关闭摄像头
                mTRTCVideoLayout.updateVideoStatus(userID, false);
                // preStreamType holds the 0/1/2 value from before the change, and this call
                // releases it.
                presenter.getTRTCRemoteUserManager().remoteUserVideoUnavailable(layoutEntity.userId, preStreamType);
                break;
            case 1:
            case 2://打开摄像头
                mTRTCVideoLayout.updateVideoStatus(userID, true);
                // 2 binds the sub stream and 1 binds the main stream, both to this tile's view.
                presenter.getTRTCRemoteUserManager().remoteUserVideoAvailable(layoutEntity.userId,
                        userStreamStatus.getCurrentStream() == 2 ? TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SUB :TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG,
                        layoutEntity.layout.getVideoView());
                break;
        }
        // 同时有主流和辅流时，停止拉取主流
        if (userStreamStatus.isMainStream() && userStreamStatus.isSubStream()) {
            presenter.getTRTCRemoteUserManager().remoteUserVideoUnavailable(layoutEntity.userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG);
        }

    }

    /**
     * Shared by onTrtcScreenChange and the worker thread in onScreenShareBroadcast; it is used for
     * both mutual exclusion and the wait/notify handshake.
     */
    public final Object subStreamComingLock = new Object();
    /**
     * Set to true only while a broadcast worker is waiting on the lock; it tells
     * onTrtcScreenChange whether to wake that worker.
     */
    public boolean hasSubStreamComingLock = false;

    @Override
    public void onTrtcUserVoiceVolume(ArrayList<TRTCCloudDef.TRTCVolumeInfo> userVolumes, int totalVolum) {
        for (int i = 0; i < userVolumes.size(); i++) {
            mTRTCVideoLayout.updateAudioVolume(userVolumes.get(i).userId, userVolumes.get(i).volume);
        }
    }

    @Override
    public void onTrtcNetworkQuality(TRTCCloudDef.TRTCQuality trtcQuality, ArrayList<TRTCCloudDef.TRTCQuality> arrayList) {
        mTRTCVideoLayout.updateNetworkQuality(trtcQuality.userId, trtcQuality.quality);
        for (TRTCCloudDef.TRTCQuality quality : arrayList) {
            mTRTCVideoLayout.updateNetworkQuality(quality.userId, quality.quality);
        }
    }

    @Override
    public void onScreenCaptureEventStatus(int status) {
        closeLoadingDialog();
        switch (status) {
            case 0://启动成功
                XxCrashHandler.log(TAG, "屏幕分享启动成功！");
                // The local tile's screen status is set with false when sharing starts and with
                // true when it stops or fails.
                mTRTCVideoLayout.updateScreenStatus(SingleBean.getInstance().mSelfUserId, SingleBean.getInstance().mSelfName, false);
                ktViewModel.getScreenShareState().setValue(true);
                isShareScreen = true;
                ToastUtils.showShort(getString(R.string.toast_screen_share_start));
                ((KtLive) mContext).sendShareScreenNotify(1);
                // bigDisplayId is set only when another share was known as this capture started;
                // its tile is shrunk if enlarged and the ID is then cleared, so this runs once per
                // start.
                if (!TextUtils.isEmpty(bigDisplayId)) {//共享屏幕恢复窗口大小，按下home稳定显示共享视频
                    TRTCLayoutEntity layoutEntity= mTRTCVideoLayout.findEntity(bigDisplayId);
                    if (layoutEntity !=null && layoutEntity.isFull){
                        FL.e(TAG, "layoutEntity isFull  强行变小");
                        mTRTCVideoLayout.makeFullVideoView(layoutEntity, false);
                    }
                    bigDisplayId=null;
                }
                break;
            case 3://已停止
                // Stop events that arrive while not sharing are dropped, so a repeated stop does
                // not restore the camera or notify a second time.
                if (!isShareScreen) return;
                XxCrashHandler.log(TAG, "屏幕分享启动停止！");
                mTRTCVideoLayout.updateScreenStatus(SingleBean.getInstance().mSelfUserId, SingleBean.getInstance().mSelfName, true);
                ktViewModel.getScreenShareState().setValue(false);
                isShareScreen = false;
                // For witness mode the own capture is restarted first; the camera is then turned
                // on or off to match the camera flag in the ViewModel.
                if (isWitness) {
                    presenter.getTRTCCloudManager().openSelfVideoCapture();
                }

                if (!ktViewModel.getEnableCarmera().getValue()) {
                    if (isWitness) {
                        presenter.enableCamera(false);
                        TRTCLayoutEntity entity = mTRTCVideoLayout.findEntity(SingleBean.getInstance().mSelfUserId);
                        if (entity != null){
                            // The camera stays off, so the local tile is switched to its no-video
                            // layout.
                            entity.layout.updateNoVideoLayout(0);
                        }
                    }else{
                        presenter.getTRTCCloudManager().stopLocalPreview();
                    }
                } else {
                    if (isWitness) {
                        presenter.enableCamera(true); // 在关闭屏幕分享之后，重新打开摄像头
                    } else {
                        presenter.getTRTCCloudManager().startLocalPreview();
                    }
                }

                ToastUtils.showShort(getString(R.string.toast_screen_share_end));
                // Notify 2 is sent only for a local stop; stops caused by a broadcast pass false
                // to stopScreenShare and send nothing.
                if (isInitiative){
                    ((KtLive) mContext).sendShareScreenNotify(2);
                }
                if (onScreenShareListener != null) {
                    onScreenShareListener.afterStop();
                    onScreenShareListener=null;
                }
                // The capture has ended, so the foreground service started in onActivityResult is
                // stopped.
                Intent intent = new Intent(mContext, ShareScreenService.class);
                mContext.stopService(intent);
                break;
        }
    }

    /**
     * 分辨率模式下重新开启分享屏幕
     **/
    private BroadcastReceiver shareScreenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            MediaProjection mMediaProjection = SingleBean.getInstance().getMediaProjection();
            screenShareStart(mMediaProjection);
        }
    };

    @Override
    public void onScreenCaptureError(int errorCode, String errMsg, Bundle extraInfo) {
        closeLoadingDialog();
        switch (errorCode) {
            case -1309:
                ToastUtils.showShort(getString(R.string.toast_screen_share_no_support));
                Log.e(TAG, getString(R.string.toast_screen_share_no_support));
                if (!ktViewModel.getEnableCarmera().getValue()) {
                    presenter.getTRTCCloudManager().stopLocalPreview();
                } else {
                    presenter.getTRTCCloudManager().startLocalPreview();
                }
                bigDisplayId=null;
                break;
            case -102015://比如拒绝打开这个共享屏幕的窗口
            case -1308:
                ToastUtils.showShort(getString(R.string.toast_screen_share_deny));
                Log.e(TAG, getString(R.string.toast_screen_share_deny));
                mTRTCVideoLayout.updateScreenStatus(SingleBean.getInstance().mSelfUserId, SingleBean.getInstance().mSelfName, true);
                if (!ktViewModel.getEnableCarmera().getValue()) {
                    presenter.getTRTCCloudManager().stopLocalPreview();
                } else {
                    presenter.getTRTCCloudManager().startLocalPreview();
                }
                bigDisplayId=null;
                break;
            case -7001:
                Log.e(TAG, "onError: 这是屏幕分享的什么错？！！！！");
                if (!ktViewModel.getEnableCarmera().getValue()) {
                    presenter.getTRTCCloudManager().stopLocalPreview();
                } else {
                    presenter.getTRTCCloudManager().startLocalPreview();
                }
                bigDisplayId=null;
                break;
        }

    }

    @Override
    public void forbiddenOperation(boolean isForbidden) {
        Log.e("forbiddenOperation", isForbidden ? "禁止了" : "解开了");
        closeLoadingDialog();
        if (isShareScreen) { // 被禁止屏幕共享
            stopScreenShare(true, () -> ((KtLive) mContext).closeLoading());
        }
        for (String id : personMaps.keySet()) {
            presenter.getTRTCCloudManager().muteRemoteAudio(id, isForbidden);
        }

    }

    /**
     * ID of another participant's share tile to shrink once the own capture starts;
     * screenShareStart sets it from shareId, and a successful start, each handled error and the
     * dialog's cancel action clear it.
     */
    String bigDisplayId=null;
    @Override
    public void onScreenShareBroadcast(MsgScreenStatus msgScreenStatus) {
        FL.e(TAG, "屏幕分享协议: " + JSON.toJSONString(msgScreenStatus));
        boolean isStart = msgScreenStatus.getScreenShareFlag() == 1;
        if (isStart) {
            lastScreenStatus = msgScreenStatus;
            this.shareId = msgScreenStatus.getShareId();
            stopScreenShare(false, () -> ((KtLive) mContext).closeLoading());
        } else {
            if (lastScreenStatus != null && lastScreenStatus.getShareId().equals(msgScreenStatus.getShareId())) {
                lastScreenStatus = null;
            }
            this.shareId = null;
            if (msgScreenStatus.getShareId().equals(SingleBean.getInstance().mSelfUserId)) {
                stopScreenShare(false, () -> ((KtLive) mContext).closeLoading());
                return;
            }
        }
        MeetingPerson meetingPerson = personMaps.get(msgScreenStatus.getParticipantID());

        if (meetingPerson != null) {
            // When the share stream has its own ID apart from the sender's, that entry is renamed
            // to the sender's name followed by the screen-share suffix.
            if (!msgScreenStatus.getParticipantID().equals(msgScreenStatus.getShareId())) {
                MeetingPerson shareMeetingPerson = personMaps.get(msgScreenStatus.getShareId());
                if (shareMeetingPerson != null) {
                    shareMeetingPerson.setParticipantName(meetingPerson.getParticipantName() + "的屏幕共享");
                }
            }
            ToastUtil.showShort(getActivity(), "收到 " + meetingPerson.getParticipantName() + (isStart ? " 开启" : " 关闭") + "共享屏幕消息");
        }

        boolean finalIsStart = isStart;
        // 视频布局可能还未创建，最多等待辅流到来3秒
        new Thread(() -> {
            // This first lookup happens outside the lock; the tile is looked up again inside it
            // after any wait, because onTrtcScreenChange may have created it in between.
            TRTCLayoutEntity preLayoutEntity = mTRTCVideoLayout.findEntity(msgScreenStatus.getShareId());
            synchronized (subStreamComingLock) {
                if (preLayoutEntity == null) {
                    FL.e(TAG, "我们的协议快于trtc，导致还未创建视频布局，就过来调用了，这时候加个锁，最多等待3秒", new Object[0]);
                    try {
                        hasSubStreamComingLock = true;
                        // Waits at most 3000 ms; onTrtcScreenChange ends the wait early by calling
                        // notifyAll once it allocates a tile. After a timeout the lookup below may
                        // still find nothing and only log.
                        subStreamComingLock.wait(3000);
                    } catch (InterruptedException e) {
                        FL.e(TAG, "加锁时出问题了" + e.getMessage());
                        e.printStackTrace();
                    }
                }
                hasSubStreamComingLock=false;
                TRTCLayoutEntity layoutEntity = mTRTCVideoLayout.findEntity(msgScreenStatus.getShareId());
                if (layoutEntity != null) {
                    FL.e(TAG, "layoutEntity isFull" + layoutEntity.isFull);
                    //开启共享屏幕时放大共享画面，关闭时恢复
                    if (finalIsStart) {
                        if (!layoutEntity.isFull) {
                            FL.e(TAG, "layoutEntity isFull  强行变大");
                            // Resizing is posted to the layout's UI thread, because this code runs
                            // on the worker thread.
                            mTRTCVideoLayout.post(() -> mTRTCVideoLayout.makeFullVideoView(layoutEntity, true));
                        }
                    } else {
                        if (layoutEntity.isFull) {
                            FL.e(TAG, "layoutEntity isFull  强行变小");
                            mTRTCVideoLayout.post(() -> mTRTCVideoLayout.makeFullVideoView(layoutEntity, false));
                        }
                    }
                } else {
                    FL.e(TAG, "可能未创建布局，请排查日志，查看onTrtcScreenChange中是否有辅流信息", new Object[0]);
                }
            }
        }).start();

    }

    /**
     * Changes the config objects in ConfigHelper in place before building the meeting parameters:
     * landscape encoding, no screen-share support in fixed-resolution mode, and upVideoSize as the
     * encoder setting. The room ID becomes a string, so 1234 is passed as "1234".
     */
    private void initLiteAVSDK(int appId, String userSig) {
        VideoConfig videoConfig = ConfigHelper.getInstance().getVideoConfig();
        videoConfig.setVideoVertical(false);
        videoConfig.setSupportScreenShare(!isFixedResolution);
        videoConfig.setVideoFillMode(true);
        videoConfig.setEnableGSensorMode(false);
        videoConfig.setVideoEncoderParam(upVideoSize);
        videoConfig.setEnableVideo(true);
        videoConfig.setPublishVideo(true);
        AudioConfig audioConfig = ConfigHelper.getInstance().getAudioConfig();
        audioConfig.setEnableAudio(true);
        MeetingParams params = new MeetingParams();
        params.mRoomId = mRoomId + "";
        params.trtcAppId = appId;
        params.trtcSign = userSig;
        params.mSelfUserId = SingleBean.getInstance().mSelfUserId;
        params.isWitness = isWitness;
        presenter.initMeettingSdk(params);
    }

    private void exitRoom() {
        // The local tile is freed before the presenter leaves the room.
        TRTCLayoutEntity layoutEntity= mTRTCVideoLayout.findEntity(SingleBean.getInstance().mSelfUserId);
        mTRTCVideoLayout.recyclerCloudViewView(layoutEntity);
        presenter.exitRoom();
    }

    @Override
    public TXCloudVideoView getTrtcLocalView() {
        // Allocates directly, without the findEntity lookup that getRemoteUserViewById uses for
        // remote users.
        TRTCLayoutEntity layoutEntity = mTRTCVideoLayout.allocCloudVideoView(SingleBean.getInstance().mSelfUserId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG);
        // 设置自己的人员名字
        MeetingPerson meetingPerson = personMaps.get(SingleBean.getInstance().mSelfUserId);
        // After refreshPersonMaps the own ID always has a roster entry, so this check fails only
        // when no roster has been loaded.
        if (meetingPerson != null) {
            if (getActivity() != null) {
                layoutEntity.setSubName(((KtLive)mContext).getCurUserName());
            }
        }
        return layoutEntity.layout.getVideoView();

    }

    @Override
    public boolean isEnterRoom() {
        return isEnterRoom;
    }

    @Override
    public void changeScreenOri(int oritention) {
        Log.e(TAG, "changeScreenOri: " + oritention);
        if (!isFixedResolution) { //不是分辨率模式时，根据横竖屏需求去旋转视频分辨率宽高
            // 动态切换视频编码参数
            ConfigHelper.getInstance().getVideoConfig().setVideoVertical(oritention == Configuration.ORIENTATION_PORTRAIT);
            if (presenter.getTRTCCloudManager() != null) {
                presenter.getTRTCCloudManager().setTRTCCloudParam();
            }
        }
    }

    @Override
    public void stopScreenShare(boolean isInitiative, OnScreenShareListener onScreenShareListener) {
        this.onScreenShareListener = onScreenShareListener;
        if (isShareScreen) {
            showLoadingDialog(getString(R.string.screen_capture_close_loading));
            this.isInitiative = isInitiative;
            ((KtLive)mContext).showLoading();
            presenter.stopScreenCapture();
            FL.e(TAG, (isInitiative?"主动":"被动")+"关闭自己的屏幕共享");
        }
    }

    @Override
    public void isGridVideoFull(boolean isFull) {
    }

    private void setKliveBtnClickListener() {
    }

    /**
     * Each trial plan the ViewModel emits replaces the trial plan ID that initContent took from
     * the arguments.
     */
    public void updateViewData(ResSinglePlan plan) {
        SingleBean.getInstance().trialPlanId = plan.getTrialplanId();
    }


    /**
     * 开启屏幕共享模式
     */
    @Override
    public void startScreenShare() {
        try {
            if (!checkCanStartFromBack(requireActivity())) {
                return;
            }
            MediaProjectionManager mediaProjectionManager = (MediaProjectionManager) mContext.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
            if (mediaProjectionManager != null) {
                SingleBean.getInstance().setMediaProjectionManager(mediaProjectionManager);
                startActivityForResult(mediaProjectionManager.createScreenCaptureIntent(), REQUEST_SCREEN_CODE);
            } else {
                showLoadingDialog(getString(R.string.screen_capture_open_loading));
                screenShareStart(null);
            }
        } catch (Exception e) {
            FL.e(TAG, "trtc startScreenShare：" + e.getMessage());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SCREEN_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                //获取屏幕共享
                if (data == null) {
                    showLoadingDialog(getString(R.string.screen_capture_open_loading));
                    screenShareStart(null);
                    return;
                }
                showLoadingDialogCantCancel(getString(R.string.screen_capture_open_loading), () -> {
                    presenter.getTRTCCloudManager().stopScreenCapture();
                    mTRTCVideoLayout.updateScreenStatus(SingleBean.getInstance().mSelfUserId, SingleBean.getInstance().mSelfName, true);
                    if (Boolean.FALSE.equals(ktViewModel.getEnableCarmera().getValue())) {
                        presenter.getTRTCCloudManager().stopLocalPreview();
                    } else {
                        presenter.getTRTCCloudManager().startLocalPreview();
                    }
                    bigDisplayId=null;
                });

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Intent service = new Intent(mContext, ShareScreenService.class);
                    service.putExtra("code", resultCode);
                    service.putExtra("data", data);
                    mContext.startForegroundService(service);
                } else {
                    MediaProjectionManager tmpProjectionManager =
                            SingleBean.getInstance().getMediaProjectionManager();
                    MediaProjection mMediaProjection = tmpProjectionManager.getMediaProjection(resultCode, data);
                    screenShareStart(mMediaProjection);
                }

            } else {
                // A refused prompt only shows a toast and a log entry; camera and tile state are
                // left as they were.
                ToastUtils.showShort(getString(R.string.toast_screen_share_deny));
                Log.e(TAG, getString(R.string.toast_screen_share_deny));
            }
        }
    }

    /**
     * Marks the coming share as local, stops the local preview and builds the capture parameters
     * with a floating window whose button is handled in onClick. In witness mode the camera and
     * own capture are turned off first. If another share is known, its ID goes into bigDisplayId
     * so that the status-0 event can shrink that tile.
     */
    private void screenShareStart(MediaProjection mediaProjection) {
        isInitiative = true;

        presenter.stopLocalPreview();
        TRTCCloudDef.TRTCScreenShareParams params = new TRTCCloudDef.TRTCScreenShareParams();
        params.floatingView = View.inflate(getActivity(), R.layout.trtc_screen_capture_floating_window, null);
        params.floatingView.findViewById(R.id.floating_screen).setOnClickListener(this);
        params.mediaProjection = mediaProjection;
        if (isWitness) {
            presenter.enableCamera(false);
            presenter.getTRTCCloudManager().closeSelfVideoCapture();
        }
        presenter.getTRTCCloudManager().startScreenCapture(params);
        if (!TextUtils.isEmpty(shareId)) {
            bigDisplayId=shareId;
        }

    }

    @Override
    public void switchCamera() {
        if (ktViewModel.getScreenShareState().getValue()) {
            ToastUtils.showShort(R.string.toast_share_screen_to_sw_camera);
        } else {
            if (PermissionUtils.isGranted("CAMERA")) {
                presenter.switchCamera();
            } else {
                PermissionUtils.permission("CAMERA")
                        .callback((isAllGranted, granted, deniedForever, denied) -> {
                            if (isAllGranted) {
                                presenter.switchCamera();
                            } else if (deniedForever.size() > 0) {
                                showPermissionDialog();
                            } else {
                                ToastUtils.showShort("切换摄像头方向请开启摄像头权限！");
                            }
                        })
                        .request();

            }
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        currentOrientation = newConfig.orientation;
        if (getActivity() != null) {
            if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                mTRTCVideoLayout.setLockScreen(false); // 锁频模式为解锁
            } else if (currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
                mTRTCVideoLayout.setLockScreen(true);// 设定锁屏模式，设置好固定view，显示固定的自己,
            }
            // 随着屏幕切换而切换
            changeScreenOri(currentOrientation);

        }
    }

    /**
     * 是否开启摄像头渲染
     */
    @Override
    public void enbleLocalPreview(boolean isOpen) {
        // Does nothing until the cloud manager exists. Witness mode toggles both the camera and
        // the own capture. Otherwise the local preview is started only when the camera permission
        // is granted, and stopped whenever asked. The own tile's video status is then set to the
        // requested value in both modes.
        if (presenter.getTRTCCloudManager() != null) {
            if (isWitness) {
                presenter.enableCamera(isOpen);
                if (isOpen) {
                    presenter.getTRTCCloudManager().openSelfVideoCapture();
                }else {
                    presenter.getTRTCCloudManager().closeSelfVideoCapture();
                }
            } else {
                if (isOpen) {
                    if (PermissionUtils.isGranted("CAMERA")) {
                        presenter.getTRTCCloudManager().startLocalPreview();
                    } else {
                        ToastUtils.showShort("摄像头不可用，当事人未开启相机权限！");
                    }
                } else {
                    presenter.getTRTCCloudManager().stopLocalPreview();
                }
            }
            // 刷新UI
            MeetingPerson meetingPerson = personMaps.get(SingleBean.getInstance().mSelfUserId);
            if (meetingPerson != null) {
                mTRTCVideoLayout.updateVideoStatus(meetingPerson.getParticipantID(), isOpen);
            }
        }
    }

    /**
     * 是否开启麦克风按钮的狀態
     */
    @Override
    public void enableAudio(boolean isOpen) {
        // Enabling without the microphone permission returns before any state changes, while
        // disabling is always allowed. Otherwise the shared audio config, the presenter and the
        // own tile's audio status are all set to the same value.
        if (presenter.getTRTCCloudManager() != null) {
            AudioConfig audioConfig = ConfigHelper.getInstance().getAudioConfig();
            if (isOpen && !PermissionUtils.isGranted("MICROPHONE")) {
                ToastUtils.showShort("麦克风不可用，当事人未开启麦克风权限！");
                return;
            }
            audioConfig.setEnableAudio(isOpen);
            presenter.enableAudio(isOpen);
            mTRTCVideoLayout.onUserAudioAvailable(SingleBean.getInstance().mSelfUserId, isOpen);
        }
    }

    @Override
    public void onAudioVolumeEvaluationChange(boolean isEnable) {
        // Shows or hides the volume bars on every tile at once.
        if (isEnable) {
            mTRTCVideoLayout.showAllAudioVolumeProgressBar();
        } else {
            mTRTCVideoLayout.hideAllAudioVolumeProgressBar();
        }
    }

    @Override
    public void setWitnessPrivateStatus(boolean isPrivate){
        // Passes the witness private-status change on to the presenter unchanged.
        presenter.setWitnessPrivateStatus(isPrivate);
    }

    @Override
    public void onOtherModelUseCamera() {
        // This and the next method only forward camera hand-over events to the presenter.
        presenter.onOtherModelUseCamera();
    }

    @Override
    public void onOtherModelUseCameraFinish() {
        presenter.onOtherModelUseCameraFinish();
    }

}
