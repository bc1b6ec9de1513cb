/*
 * Hosts a video meeting screen: once created it asks the presenter for meeting configuration,
 * turns the reply into XyLinkeMeetingParams and embeds an HxFragment child that runs the call
 * through NemoSDK. HxFragment callbacks report room entry, connection, kick-out and screen-share
 * status, while the contract methods toggle preview, audio, camera and sharing. Stop events for a
 * screen share are matched with share broadcasts through screenLock and the locked flag, so a stop
 * this side did not request waits up to three seconds for the broadcast. In witness mode,
 * CameraHelper and AudioHelper capture local frames and push them into NemoSDK, with optional blur
 * and voice change.
 */
package com.solranix.kt.ui.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.valvirex.sdk.otf.NemoSDK;
import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bosphere.filelogger.FL;
import com.solranix.kt.R;
import com.solranix.kt.bean.BodyJalroVikConfig;
import com.solranix.kt.bean.MsgScreenStatus;
import com.solranix.kt.constant.CourtFunConfig;
import com.solranix.kt.enums.ReqType;
import com.solranix.kt.mvp.presenter.JalroVikPresenter;
import com.solranix.kt.mvp.presenter.contract.JalroVikContract;
import com.solranix.kt.service.HeartbeatService;
import com.solranix.kt.ui.activity.KtLive;
import com.solranix.kt.ui.fragment.base.BaseLiveFragment;
import com.solranix.kt.ui.fragment.listener.OnScreenShareListener;
import com.solranix.kt.utils.selfcapture.AudioHelper;
import com.solranix.kt.utils.selfcapture.CameraHelper;
import com.solranix.kt.viewmodel.KtViewModel;
import com.jalrovik.uisdk.solranix.HxFragment;
import com.jalrovik.uisdk.solranix.XyLinkeMeetingParams;
import com.yhao.floatwindow.FloatWindow;

/**
 * 小鱼Fragment
 */
public class JalroVikFragment extends BaseLiveFragment implements JalroVikContract.IActivity {

    private final String TAG = "JalroVikFragment";

    /**
     * Argument keys written by newInstance and read back in onCreate; "trial_id" and "isWitness"
     * are literal keys that must match in both places as well.
     */
    private static final String XY_USE_ID = "xyUseId";
    private static final String XY_USE_NAME = "xyUseName";
    private static final String XY_ROOM_ID = "xyRoomId";

    public static final String USE_INTRANET_CONFIG="useIntranetConfig";

    /**
     * Read from the arguments in onCreate and passed to the presenter's config request in
     * onCreateView.
     */
    public boolean useIntranetConfig = false;


    private String userId;
    private String userName;
    private String roomId;

    private JalroVikPresenter jalroVikPresenter;

    private HxFragment hxFragment;

    private KtViewModel ktViewModel;
    /**
     * Three states: null means no stop is pending, true means the stop was requested by this side,
     * and false means a broadcast triggered it. onScreenStatusChange resets it to null after each
     * status.
     */
    private Boolean isInitiative = null;

    // 是否是自采屏幕
    private boolean isShareScreen = false;
    /**
     * Id of the current sharer, taken from a start broadcast and cleared by any stop broadcast.
     */
    private String shareId = null;
    /**
     * Taken from the "trial_id" argument and sent with the config request.
     */
    public String trialPlanId;

    /**
     * Remembered blur state, so that a CameraHelper rebuilt in startCameraHelper starts with the
     * same blur as before.
     */
    private boolean openWitnessOpen = true;
    private OnScreenShareListener onScreenShareListener;
    private AudioHelper audioHelper;
    private CameraHelper cameraHelper;
    /**
     * Set only by a successful onEnterRoom and reported through isEnterRoom().
     */
    boolean isEnterRoom = false;

    /**
     * Set by onCallConnected and read by the join timeout posted in initVideoFragment.
     */
    private boolean callXyConnected = false;

    // 屏幕分享协议锁
    private final Object screenLock = new Object();
    /**
     * True until a share broadcast arrives. onScreenShareBroadcast clears it and wakes the waiting
     * thread, and each applied status sets it back to true.
     */
    private boolean locked = true;

    /**
     * Runs on the main looper, so the timeout can finish the activity on the UI thread. onDestroy
     * removes its callbacks.
     */
    private Handler joinXyTimeOutHandler;

    public String getShareId() {
        return shareId;
    }

    // 是否在共享屏幕
    public boolean getIsShareScreen() {
        return isShareScreen;
    }

    /**
     * Empty public constructor, which Android needs to recreate the fragment. All state arrives
     * through the arguments Bundle.
     */
    public JalroVikFragment() {

    }

    public static JalroVikFragment newInstance(
            final String trialId,
            final String roomId,
            final String userId,
            final String userName,
            final boolean useIntranetConfig,
            final boolean isWitness) {
        final JalroVikFragment fragment = new JalroVikFragment();
        final Bundle args = new Bundle();
        args.putString(XY_ROOM_ID, roomId);
        args.putString(XY_USE_NAME, userName);
        args.putString(XY_USE_ID, userId);
        args.putString("trial_id", trialId);
        args.putBoolean("isWitness", isWitness);
        args.putBoolean(USE_INTRANET_CONFIG,useIntranetConfig);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FL.e(TAG, "onCreate");
        // The host activity is kept as mContext, and later casts to KtLive rely on the host being
        // that class.
        mContext = requireActivity();
        final Bundle args = getArguments();
        if (args != null) {
            userId = args.getString(XY_USE_ID);
            userName = args.getString(XY_USE_NAME);
            roomId = args.getString(XY_ROOM_ID);
            trialPlanId = args.getString("trial_id");
            isWitness = args.getBoolean("isWitness");
            useIntranetConfig=args.getBoolean(USE_INTRANET_CONFIG);
        }
        callXyConnected = false;

        joinXyTimeOutHandler = new Handler(Looper.getMainLooper());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FL.e(TAG, "onCreateView");
        final View rootView = inflater.inflate(R.layout.fragment_kt_jalrovik, container, false);
        // The view model is fetched before the presenter starts, because the HxFragment callbacks
        // and switchCamera read it.
        initLiveData();
        jalroVikPresenter = new JalroVikPresenter(getActivity(), this);
        // The reply arrives in xYSuccess, which builds the meeting, or in xyFail, which closes the
        // activity.
        jalroVikPresenter.getJalroVikConfig(userInfo.courtCode, trialPlanId, useIntranetConfig);
        return rootView;
    }

    private void initLiveData() {
        // Scoped to the activity, so other fragments of the same activity see the same toolbar and
        // share-state LiveData.
        ktViewModel = new ViewModelProvider(requireActivity()).get(KtViewModel.class);
    }

    /**
     * Starts the join timeout, creates the HxFragment from params, wires its callbacks and puts it
     * in R.id.layout. It is called only from xYSuccess after the configuration arrives.
     */
    void initVideoFragment(XyLinkeMeetingParams params) {
        // 必须连接上小鱼才行
        joinXyTimeOutHandler.postDelayed(() -> {
            // Fires after 60 * 1000 * 15 = 900000 ms, which is 15 minutes. If onCallConnected has
            // not set callXyConnected by then, the user sees a toast and the activity is finished.
            if (!callXyConnected) {
                FL.e(TAG, "进入小鱼会议时，迟迟不进入CallConnected状态，进入房间超时了");
                ToastUtils.showLong("网络连接超时，请稍后重试");
                try {
                    requireActivity().finish();
                } catch (Exception e) {
                    FL.e(TAG, "initVideoFragment：" + e.getMessage());
                }
            }
        }, 60 * 1000 * 15);

        hxFragment = HxFragment.newInstance(params);

        hxFragment.setViewListener(new HxFragment.XliinkCallBack() {
            @Override
            public void onScreenStatus(int status) {
                // A worker thread is used because the wait below can block for up to 3 s, and that
                // must not block the UI thread.
                new Thread(() -> {
                    // 和华夏有协议交互时
                    synchronized (screenLock) {
                        // 只有在本人没有主动停止分享的时候，才需要等待3秒，否则直接执行
                        if (locked && status == 2
                                && !(isInitiative != null && isInitiative)) {
                            // The wait happens only when no broadcast has unlocked yet, the status
                            // is 2 (stop) and the stop was not requested here. It ends early when
                            // onScreenShareBroadcast calls notifyAll, or otherwise after 3000 ms.
                            try {
                                // 等待3秒
                                screenLock.wait(3 * 1000);
                            } catch (InterruptedException e) {
                                FL.e("测试小鱼共享屏幕", "等待协议超时");
                            }
                        }

                        // The status is applied on the UI thread because it sets LiveData and
                        // shows or hides views. locked goes back to true so that the next status
                        // waits for a fresh broadcast.
                        requireActivity().runOnUiThread(() -> {
                            onScreenStatusChange(status);
                            locked = true;
                        });
                    }
                }).start();
            }

            @Override
            public void onEnterRoom(boolean success, String errMsg) {
                FL.e(TAG, "onEnterRoom :" + success + ",errMsg:" + (errMsg == null ? "" : errMsg));
                if (success) {
                    HeartbeatService.heartbeatFlag = 2;
                    isEnterRoom = true;
                    // In witness mode the camera and audio helpers must exist before
                    // openWitnessPrivate or closeWitnessPrivate runs, since both dereference them.
                    // The mosaic setting then picks the initial privacy state.
                    if (isWitness) {
                        startCameraHelper();
                        audioHelper = new AudioHelper(requireActivity());
                        audioHelper.startRecorder(frame -> sendAudioFrame(frame.data, frame.sampleRate));
                        if (CourtFunConfig.getInstance().isWitnessMosaic()) {
                            openWitnessPrivate();
                        } else {
                            closeWitnessPrivate();
                        }
                    }
                } else {
                    // A failed room entry ends the screen at once.
                    ToastUtils.showLong("网络或服务错误，请稍后重试");
                    requireActivity().finish();
                }
            }

            @Override
            public void singleClick() {
                // Flips the shared toolbar visibility on each single tap.
                ktViewModel.getShowToolBar().setValue(!ktViewModel.getShowToolBar().getValue());
            }

            @Override
            public void killActivity(String reason) {
                FL.e(TAG, "小鱼报showCallDisconnected，reason：" + reason);
                try {
                    requireActivity().finish();
                } catch (Exception e) {
                    FL.e(TAG, "小鱼报showCallDisconnected,想要关闭activity时：" + e.getMessage());
                }
            }

            @Override
            public void onCallConnected() {
                // From here on the join timeout no longer finishes the activity.
                callXyConnected = true;
                // The cast assumes a KtLive host. A failure is only logged.
                try {
                    // 已连接，关闭加载框
                    ((KtLive) mContext).closeLoading();
                } catch (Exception e) {
                    FL.e(TAG, "小鱼报onCallConnected,想要关闭加载框时：" + e.getMessage());
                }
            }

            @Override
            public void onKickOut(int code, String reason) {
                FL.e(TAG, "小鱼接口 onKickOut：code:" + code + "，reason：" + reason);

                ToastUtils.showLong("网络或服务错误，请稍后重试");
                try {
                    requireActivity().finish();
                } catch (Exception e) {
                    FL.e(TAG, "小鱼报onKickOut,想要关闭activity时：" + e.getMessage());
                }
            }
        });
        // Replaces whatever is in R.id.layout with the new meeting fragment.
        getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.layout, hxFragment)
                .commit();
    }

    private void sendAudioFrame(byte[] data, int sampleRate) {
        // Passes the whole buffer; its length is the byte count.
        NemoSDK.getInstance().putAudioData(data, data.length, sampleRate);
    }

    private void sendVideoFrame(byte[] data, int width, int height, long timestamp) {
        // Null frames are dropped. The timestamp is not forwarded.
        if (data == null) return;
        NemoSDK.getInstance().putVideoData(data, data.length, width, height, 0, false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onDestroy() {
        hideFloatView();

        // Removes the pending join timeout, so it cannot finish the activity after this fragment
        // is gone.
        if (joinXyTimeOutHandler != null) {
            joinXyTimeOutHandler.removeCallbacksAndMessages(null);
        }

        // Releases the SDK layout and hangs up first, then stops local capture.
        NemoSDK.getInstance().releaseLayout();
        NemoSDK.getInstance().hangup();

        if (cameraHelper != null) cameraHelper.closeCamera();
        if (audioHelper != null) audioHelper.stop();
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        final int ori = newConfig.orientation;
        if (getActivity() == null) {
            return;
        }
        changeScreenOri(ori);
    }

    @Override
    public void xYSuccess(ReqType reqType, Object obj) {
        if (reqType == ReqType.REQ_GET_JALROVIK_CONFIG) {
            BodyJalroVikConfig bodyJalroVikConfig = (BodyJalroVikConfig) obj;
            final XyLinkeMeetingParams params = new XyLinkeMeetingParams();
            params.xyClientSecret = bodyJalroVikConfig.getClientSecret();
            params.xyExtId = bodyJalroVikConfig.getEnterpriseId();
            params.xyPrivateCloudAddress = bodyJalroVikConfig.getServerAddress();
            params.xyClientId = bodyJalroVikConfig.getClientId();
            params.mRoomID = roomId;
            // 传入用户Id
            params.mUserID = userId;
            // 传入用户名
            params.mUserName = userName;
            params.isWitness = isWitness;
            initVideoFragment(params);
        }
    }

    @Override
    public void xyFail(ReqType reqType, String desc) {
        // Without configuration no meeting can start, so the activity is closed.
        if (reqType == ReqType.REQ_GET_JALROVIK_CONFIG) {
            FL.e(TAG, "请求小鱼配置信息错误%s", desc);
            ToastUtils.showShort("请求小鱼配置信息错误");
            requireActivity().finish();
        }
    }

    /**
     * Last preview state that was passed on to HxFragment. onPause forces rendering off, and
     * onResume restores this value.
     */
    private boolean curLocalViewRender = true;

    @Override
    public void enbleLocalPreview(boolean open) {
        if (isWitness && cameraHelper != null) {
            if (open) {
                cameraHelper.resume();
            } else {
                cameraHelper.pause();
            }
        }
        if (hxFragment == null) {
            return;
        }
        if (!PermissionUtils.isGranted("CAMERA")) {
            ToastUtils.showShort("摄像头不可用，当事人未开启相机权限！");
            return;
        }
        curLocalViewRender = open;
        hxFragment.enbleLocalPreview(open);
    }

    @Override
    public void enableAudio(boolean open) {
        // In witness mode this relies on audioHelper, which is created only in a successful
        // onEnterRoom.
        if (isWitness) {
            if (open) {
                audioHelper.resume();
            } else {
                audioHelper.pause();
            }
        }
        if (hxFragment != null) {
            hxFragment.enableAudio(open);
        }
    }

    @Override
    public boolean isEnterRoom() {
        return isEnterRoom;
    }

    @Override
    public void changeScreenOri(int ori) {
        // The ori argument is ignored, and the fixed value 3 is always passed.
        NemoSDK.getInstance().setOrientation(3);
    }

    @Override
    public void stopScreenShare(boolean isInitiative, OnScreenShareListener onScreenShareListener) {
        if (hxFragment != null) {
            this.onScreenShareListener = onScreenShareListener;
            this.isInitiative = isInitiative;
            if (isShareScreen && mContext != null) {
                ((KtLive) mContext).showLoading();
            }
            hxFragment.stopShare();
        }
    }

    @Override
    public void startScreenShare() {
        if (hxFragment != null) {
            try {
                // The share starts only when checkCanStartFromBack allows it. Exceptions are
                // logged.
                if (checkCanStartFromBack(requireActivity())) {
                    hxFragment.startShare();
                }
            } catch (Exception e) {
                FL.e(TAG, "xy startScreenShare：" + e.getMessage());
            }
        }
    }

    @Override
    public void switchCamera() {
        // Witness capture switches through CameraHelper. Otherwise the switch is refused while
        // sharing, and it asks for the camera permission first if needed.
        if (isWitness && cameraHelper != null) {
            cameraHelper.switchCamera(hxFragment);
        } else if (hxFragment != null) {
            if (ktViewModel.getScreenShareState().getValue()) {
                ToastUtils.showShort(R.string.toast_share_screen_to_sw_camera);
            } else {
                if (PermissionUtils.isGranted("CAMERA")) {
                    hxFragment.switchCamera();
                } else {
                    // A permission denied for good leads to the settings dialog. A normal denial
                    // only shows a toast.
                    PermissionUtils.permission("CAMERA").callback((isAllGranted, granted, deniedForever, denied) -> {
                        if (isAllGranted) {
                            hxFragment.switchCamera();
                        } else {
                            if (deniedForever.size() > 0) {
                                showPermissionDialog();
                            } else {
                                ToastUtils.showShort("切换摄像头方向请开启摄像头权限！");
                            }
                        }
                    }).request();
                }
            }
        }
    }

    @Override
    public void forbiddenOperation(boolean isForbidden) {
        Log.e("forbiddenOperation", isForbidden ? "禁止了" : "解开了");
        closeLoadingDialog();
        // 需要同步地，关闭屏幕共享
        if (isShareScreen) {
            ((KtLive) mContext).showLoading();
            // The initiative flag is true here, so the stop skips the 3 s wait and sends the stop
            // notice.
            stopScreenShare(true, () -> ((KtLive) mContext).closeLoading());
        }
        if (isForbidden) {
            NemoSDK.getInstance().setVideoMute(true);
            NemoSDK.getInstance().enableMic(true, true);
            NemoSDK.getInstance().setSpeakerMute(true);
        } else {
            NemoSDK.getInstance().setVideoMute(false);
            NemoSDK.getInstance().enableMic(false, true);
            NemoSDK.getInstance().setSpeakerMute(false);
        }
    }

    @Override
    public void onScreenShareBroadcast(MsgScreenStatus messageObj) {
        synchronized (screenLock) {
            Log.e("JalroVikFragment", "屏幕分享协议: " + JSON.toJSONString(messageObj));
            FL.e("测试小鱼共享屏幕", "华夏接口 屏幕分享协议: " + JSON.toJSONString(messageObj));
            // Flag 1 means someone is sharing. If this side is also sharing, its share is stopped
            // with initiative false, so no stop notice is sent back.
            final boolean isAlreadySharing = messageObj.getScreenShareFlag() == 1;
            if (isAlreadySharing) {
                lastScreenStatus = messageObj;
                shareId = lastScreenStatus.getShareId();
                if (isShareScreen) {
                    ((KtLive) mContext).showLoading();
                    stopScreenShare(false, () -> ((KtLive) mContext).closeLoading());
                }
            } else {
                // lastScreenStatus is cleared only when the stop names the same share. For
                // example, with stored id "A", a stop for "B" keeps it, although shareId is
                // cleared either way.
                if (lastScreenStatus != null && lastScreenStatus.getShareId().equals(messageObj.getShareId())) {
                    // 如果验证对了，才清理
                    lastScreenStatus = null;
                }
                shareId = null;
                // A stop broadcast for this user while it is still sharing locally also stops the
                // local capture.
                if (messageObj.getShareId().equals(userId) && isShareScreen) {
                    ((KtLive) mContext).showLoading();
                    stopScreenShare(false, () -> ((KtLive) mContext).closeLoading());
                }
            }

            FL.e("测试小鱼共享屏幕", "已收到华夏协议，解锁");
            // Lets a thread waiting in onScreenStatus go on before its 3 s wait runs out.
            locked = false;
            screenLock.notifyAll();
        }
    }

    /**
     * Status 1 marks a share as started and status 2 as stopped. Any other value only clears
     * isShareScreen, and every call resets isInitiative.
     */
    private void onScreenStatusChange(int status) {
        FL.e("测试小鱼共享屏幕", "onScreenStatusChange,status：" + status);
        isShareScreen = status == 1;
        if (status == 1) {
            ktViewModel.getScreenShareState().setValue(true);
            ((KtLive) mContext).sendShareScreenNotify(1);
            showFloatView();
        }
        if (status == 2) {
            ktViewModel.getScreenShareState().setValue(false);
            hideFloatView();
            // A stop notice is sent only for stops requested here. Stops caused by a broadcast
            // already came from the other side.
            if (isInitiative != null && isInitiative) {
                FL.e("测试小鱼共享屏幕", "主动触发，发送停止协议");
                ((KtLive) mContext).sendShareScreenNotify(2);
            }
            // The listener runs once and is then dropped, so a later stop cannot call it again.
            if (onScreenShareListener != null) {
                onScreenShareListener.afterStop();
                onScreenShareListener = null;
            }
        }
        isInitiative = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores the preview render state that onPause turned off.
        if (hxFragment != null) {
            FL.e(TAG, "onResume 是否开启渲染：" + curLocalViewRender);
            hxFragment.renderFrame(curLocalViewRender);
        }
        // Rebuilding the floating window by hiding and then showing it recreates the view, since
        // hideFloatView destroys it.
        if (ktViewModel.getScreenShareState().getValue()) {
            // 可能来自其他地方的退出共享屏幕命令，这里不容易监听到，就直接重新加载一下界面，先隐藏，在显示
            hideFloatView();
            showFloatView();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // 返回桌面时，关闭渲染的frame
        if (hxFragment != null) {
            FL.e(TAG, "onPause 关闭渲染");
            hxFragment.renderFrame(false);
        }
    }

    // 显示浮动框
    private void showFloatView() {
        // The window is built only once per "FloatWindow" tag. Both buttons bring the app back to
        // the front when it is in the background.
        if (FloatWindow.get("FloatWindow") == null) {
            final View floatView = LayoutInflater.from(requireActivity()).inflate(R.layout.screen_capture_floating_window, null);
            floatView.findViewById(R.id.iv_screen_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!AppUtils.isAppForeground()) {
                        AppUtils.launchApp(AppUtils.getAppPackageName());
                    }
                }
            });
            floatView.findViewById(R.id.tv_share).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!AppUtils.isAppForeground()) {
                        AppUtils.launchApp(AppUtils.getAppPackageName());
                    }
                }
            });
            FloatWindow.with(requireActivity().getApplicationContext())
                    .setDesktopShow(true)
                    .setView(floatView)
                    .setTag("FloatWindow")
                    .build();
        }
        // Shows the window whether it was just built or already existed.
        FloatWindow.get("FloatWindow").show();
    }

    // 隐藏浮动框
    private void hideFloatView() {
        // Destroying it after hiding makes the next showFloatView build a new view.
        if (FloatWindow.get("FloatWindow") != null) {
            FloatWindow.get("FloatWindow").hide();
            FloatWindow.destroy("FloatWindow");
        }
    }

    @Override
    public void setWitnessPrivateStatus(boolean open) {
        if (open) openWitnessPrivate();
        else closeWitnessPrivate();
    }

    @Override
    public void onOtherModelUseCamera() {
        // Preview is turned off while the helper still exists, so it gets paused, and then the
        // camera is released. The null helper makes enbleLocalPreview and switchCamera skip it
        // until startCameraHelper runs again.
        if (isWitness) {
            enbleLocalPreview(false);

            cameraHelper.closeCamera();
            cameraHelper = null;
        }
    }

    @Override
    public void onOtherModelUseCameraFinish() {
        // Rebuilds the camera helper before turning the preview back on.
        if (isWitness) {
            startCameraHelper();
            enbleLocalPreview(true);
        }
    }

    /**
     * Creates a new helper on each call, starts capture that feeds NemoSDK, and applies the
     * remembered blur state.
     */
    private void startCameraHelper() {
        cameraHelper = new CameraHelper(requireActivity());
        cameraHelper.startCamera(null, new CameraHelper.OnFrameListener() {
            @Override
            public void onFrame(byte[] data, int w, int h, long timestamp) {
                // Height and width go in swapped order: a 640x480 frame is pushed with width 480
                // and height 640.
                sendVideoFrame(data, h, w, timestamp);
            }

            @Override
            public void onFailureMsg(String msg) {
            }
        });
        cameraHelper.setOpenBlur(openWitnessOpen);
    }

    private void openWitnessPrivate() {
        // Needs both cameraHelper and audioHelper to exist. The state is saved so a rebuilt camera
        // keeps the blur.
        openWitnessOpen = true;
        cameraHelper.setOpenBlur(true);
        audioHelper.changeVoice(true);
    }

    private void closeWitnessPrivate() {
        // The same preconditions as openWitnessPrivate apply, with blur and voice change turned
        // off.
        openWitnessOpen = false;
        cameraHelper.setOpenBlur(false);
        audioHelper.changeVoice(false);
    }
}
