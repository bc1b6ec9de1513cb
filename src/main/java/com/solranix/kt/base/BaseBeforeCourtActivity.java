/*
 * Prepares entry into a court session: a receiver for in-app broadcasts reacts to an incoming
 * party call by ringing, vibrating and showing an accept/reject dialog, and accepting runs a
 * permission check that launches KtLive with the call's room data. If the call names a court other
 * than the stored one, a switch dialog comes first. Confirming it sends a request through
 * mSchedulePresenter; onSucceed saves the new court and queries face-recognition support, and that
 * answer, success or failure, leads on to the permission check. CallInEvent holds the latest call
 * and is read by every later step, so it must be set before any button or callback fires.
 */
package com.solranix.kt.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Vibrator;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.solranix.common.utils.ToastUtil;
import com.solranix.common.utils.XxCrashHandler;
import com.solranix.kt.R;
import com.solranix.kt.bean.EtmsConfig;
import com.solranix.kt.bean.MeetingPerson;
import com.solranix.kt.bean.MsgEvent;
import com.solranix.kt.bean.MsgPartyCallIn;
import com.solranix.kt.bean.MsgRecCheckResult;
import com.solranix.kt.bean.ReqCancelVedio;
import com.solranix.kt.bean.ReqIsSupportFace;
import com.solranix.kt.bean.ReqSwitchCourt;
import com.solranix.kt.bean.RoomInfo;
import com.solranix.kt.enums.ReqType;
import com.solranix.kt.mvp.presenter.KtSchedulePresenter;
import com.solranix.kt.mvp.presenter.contract.KtScheduleContract;
import com.solranix.kt.service.HeartbeatService;
import com.solranix.kt.ui.activity.KtLive;

import java.util.List;

/**
 * <p/>
 * 进入庭审前的准备
 * <p/>
 */
public class BaseBeforeCourtActivity extends KtBaseActivity implements KtScheduleContract.IActivity {
    /**
     * Latest incoming call, set by the receiver or by onActivityResult; requestSwitchCourt,
     * cancelAccessVideoRequest, startKtLiveActivity and onSucceed all read it.
     */
    private MsgPartyCallIn CallInEvent; //当方呼入事件
    /**
     * Court stored through spUtil, read at creation; its code is compared as a string with the
     * call's court code, and onSucceed overwrites it after a switch.
     */
    protected EtmsConfig currentCaseInfo;
    /**
     * Taken from the last version-check broadcast, where "1" means true, and passed to KtLive
     * unchanged.
     */
    private boolean isFixedResolution = false;  //是否固定分辨率

    /**
     * Built once and reused, so later calls only re-show it instead of stacking new dialogs.
     */
    private AlertDialog callInDialog;   //接通或拒绝提示框
    /**
     * Rebuilt for every switch prompt, with the previous one cancelled first.
     */
    private AlertDialog switchCourtDialog;
    /**
     * Set by the SoundPool load listener; until then playSound vibrates but plays no ringtone.
     */
    private boolean isFinishedLoad = false;
    /*声音、震动*/
    private Vibrator vibrator; //震动
    private SoundPool soundPool;//播放通知
    private int soundId;    //操作文件的id
    /**
     * Stream returned by the last play call; stopSound stops only this stream.
     */
    private int currentStreamId;
    //长短长短长
    private final long[] pattern = new long[]{800, 200, 800, 200, 800, 200};
    /**
     * Created after the receiver is registered; request results come back through onSucceed and
     * onFailed.
     */
    protected KtScheduleContract.IPresenter mSchedulePresenter;
    /*是否需要弹出呼入提示框*/
    protected boolean isNeedDialog = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before the receiver is registered, so a call that arrives at once can already be
        // compared by court code.
        currentCaseInfo = spUtil.getCourtInfo();
        initCallInSound();
        initDataFilter();
        mSchedulePresenter = new KtSchedulePresenter(ctx, this);
    }

    private void initDataFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("partyCalledIn"); //当方呼入
        intentFilter.addAction("receiveCheckResult"); //版本校验
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app; onDestroy unregisters
        // the receiver.
        ContextCompat.registerReceiver(this, mBroadcastReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast is dropped unless HeartbeatService.heartbeatFlag is 1 and this activity
            // is the top one, so a screen further down the stack never rings or opens dialogs.
            if (HeartbeatService.heartbeatFlag == 1 && ctx == ActivityUtils.getTopActivity()) {
                MsgEvent event = (MsgEvent) intent.getSerializableExtra("bean");
                String action = intent.getAction();
                if (StringUtils.isEmpty(action)) {
                    return;
                }
                switch (action) {
                    case "receiveCheckResult":
                        MsgRecCheckResult result = (MsgRecCheckResult) intent.getSerializableExtra("bean");
                        if (result != null) {
                            // Each flag counts as true only when it equals "1"; any other value,
                            // null included, is false, so a null isSupport also shows the
                            // unsupported-version toast.
                            isFixedResolution = "1".equals(result.getIsFixedResolution());
                            if (!"1".equals(result.getIsSupport())) {
                                ToastUtils.showShort(getString(R.string.toast_trtc_or_etgs_version_un));
                            }
                        }
                        break;
                    case "partyCalledIn":
                        cancelPermissionDialog(); //取消获取权限的窗口
                        CallInEvent = (MsgPartyCallIn) intent.getSerializableExtra("bean");
                        spUtil.setParticipantKindName(CallInEvent.getParticipantKindName());
                        //如果是切换法庭
                        if (CallInEvent.getCourtInfo() != null && !(currentCaseInfo.getCourtCode() + "").equals(CallInEvent.getCourtInfo().courtCode)) {
                            // Codes that differ, e.g. a stored 1200 against "1300", ask for a
                            // switch before joining; "1200" against 1200, or a call with no court
                            // info, goes straight to the accept dialog.
                            showSwitchCourtDialog(CallInEvent.getCourtInfo().tip);
                        } else {
                            showDialog();
                        }
                        break;
                }
            }
        }
    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1000 with RESULT_OK repeats the broadcast flow, except that a matching
        // court skips the accept dialog and the permission check and launches KtLive directly; if
        // data is null, the previous CallInEvent is used.
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            if (data != null)
                CallInEvent = (MsgPartyCallIn) data.getSerializableExtra("bean");
            spUtil.setParticipantKindName(CallInEvent.getParticipantKindName());
            //如果是切换法庭
            if (CallInEvent.getCourtInfo() != null && !(currentCaseInfo.getCourtCode() + "").equals(CallInEvent.getCourtInfo().courtCode)) {
                showSwitchCourtDialog(CallInEvent.getCourtInfo().tip);
            } else {
                //同意加入庭审
                startKtLiveActivity();
            }
        }
    }

    /**
     * 弹出接听或拒绝庭审呼入的提示框
     */
    private void showDialog() {
        // When a subclass has cleared this flag, ringing and the dialog are skipped and the
        // permission check starts at once.
        if (isNeedDialog) {
            //振动 + 铃声
            playSound(-1);
            // The dialog can't be cancelled, so only its two buttons close it, and each stops the
            // ring and vibration before acting.
            if (null == callInDialog) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setCancelable(false).setMessage(getResources()
                        .getString(R.string.access_or_refuse))
                        .setPositiveButton(getString(R.string.accept), (dialogInt, which) -> {
                            stopSound(); //停止播放铃声
                            beforeRoomPermissionCheck();
                        })
                        .setNegativeButton(getString(R.string.reject), (dialogInt, which) -> {
                            //停止播放铃声
                            stopSound();
                            ToastUtil.showShort(ctx,
                                    getResources().getString(R.string.refuse_court_call));
                            // Tells the server through the presenter that the call is refused;
                            // onSucceed and onFailed don't handle this request type.
                            cancelAccessVideoRequest();
                        });
                callInDialog = builder.show();
            } else {
                if (!callInDialog.isShowing()) {
                    callInDialog.show();
                }
            }
        } else {
            beforeRoomPermissionCheck();
        }
    }

    private void showSwitchCourtDialog(String tip) {
        if (switchCourtDialog != null) {
            switchCourtDialog.cancel();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false).setMessage(tip)
                .setPositiveButton(getString(R.string.confirm_switch_court), (dialogInt, which) -> requestSwitchCourt())
                .setNegativeButton(getString(R.string.neglect_switch_court), (dialogInt, which) -> dialogInt.dismiss());
        // Confirm starts the server switch; ignore only closes the dialog, so the call is neither
        // accepted nor refused.
        switchCourtDialog = builder.show();
    }

    /**
     * 请求服务器切换法庭
     */
    private void requestSwitchCourt() {
        ReqSwitchCourt reqSwitchCourt = new ReqSwitchCourt();
        // Identity comes from spUtil's stored user info, while court, plan and case come from the
        // call event.
        reqSwitchCourt.cellNumber = spUtil.getUserInfo().cellNumber;
        reqSwitchCourt.idCardNumber = spUtil.getUserInfo().idCardNumber;
        reqSwitchCourt.courtCode = CallInEvent.getCourtInfo().courtCode;
        reqSwitchCourt.trialPlanId = CallInEvent.getTrialPlanId();
        reqSwitchCourt.caseNumber = CallInEvent.getCaseNumber();

        // The loading dialog stays up through the switch and the following face-support query; it
        // is closed by onFailed, by the face-support result, or by onSucceed when heartbeatFlag is
        // not 1.
        showLoadingDialog(getString(R.string.dialog_switch_court));
        XxCrashHandler.log(TAG, "切换法院请求:" + reqSwitchCourt.toString());
        mSchedulePresenter.switchCourt(reqSwitchCourt);
    }

    /**
     * 拒绝视频接入请求
     */
    private void cancelAccessVideoRequest() {
        //拒绝接入
        ReqCancelVedio reqCancelVedio = new ReqCancelVedio();
        // Identity and court come from the userInfo field, so the stored court code is sent, not
        // the call's.
        reqCancelVedio.idNumber = userInfo.idCardNumber;
        reqCancelVedio.cellNumber = userInfo.cellNumber;
        reqCancelVedio.courtCode = userInfo.courtCode;
        reqCancelVedio.trialPlanId = CallInEvent.getTrialPlanId();
        mSchedulePresenter.refuseMeeting(reqCancelVedio);
    }

    /**
     * 启动庭审界面
     */
    private void startKtLiveActivity() {
        //加入请求
        ToastUtil.showShort(ctx, getResources().getString(R.string.access_court_call));
        String trialPlanId = CallInEvent.getTrialPlanId();
        String roomId = CallInEvent.getRoomID();
        RoomInfo roomInfo = new RoomInfo();
        roomInfo.setRoomId(roomId);
        roomInfo.setCloudAccountType(CallInEvent.getCloudAccountType());
        roomInfo.setUseIntranetConfig(CallInEvent.isUseIntranetConfig());
        // Room info is saved through spUtil before launch, and its intranet flag is also passed to
        // KtLive.
        spUtil.setRoomInfo(roomInfo);
        List<MeetingPerson> participants = CallInEvent.getParticipants();
        String videoGateWay = CallInEvent.getVideoGateway();
        // Reset so the next call rings and shows the dialog again even if a subclass cleared the
        // flag.
        isNeedDialog = true;
        if (!StringUtils.isEmpty(CallInEvent.getParticipantName())) {
            // An empty name keeps the party name stored earlier.
            spUtil.setPartyName(CallInEvent.getParticipantName());
        }
        int rtcType = CallInEvent.getRtcType();
        // Shorter side of the requested upload size, e.g. 1280x720 gives 720.
        int streamSize = Math.min(CallInEvent.getUpVideoWidth(), CallInEvent.getUpVideoHeight());
        KtLive.startLiveActivity(ctx, trialPlanId, roomId,
                videoGateWay, spUtil.getParticipantKindName(), CallInEvent.getParticipantTypeCode(), streamSize, isFixedResolution, participants, rtcType, roomInfo.isUseIntranetConfig());
    }

    /**
     * Group names handed to PermissionUtils; all of them must be granted before KtLive starts.
     */
    private final String[] permissions = new String[]{"STORAGE", "CAMERA", "PHONE", "MICROPHONE"};

    /**
     * 申请存储，摄像，电话，音频权限
     */
    private void beforeRoomPermissionCheck() {
        if (PermissionUtils.isGranted(permissions)) {
            startKtLiveActivity();
        } else {
            // All granted starts KtLive, any permanent denial opens the settings prompt, and
            // anything else only shows a toast, so the join stops there.
            PermissionUtils.permission(permissions).callback((isAllGranted, granted, deniedForever, denied) -> {
                if (isAllGranted) {
                    startKtLiveActivity();
                } else if (deniedForever.size() > 0) {
                    showPermissionDialog();  //永久拒绝，则提示用户打开权限
                } else {
                    ToastUtils.showShort("进入庭审需要用到这些权限，请及时授予！");
                }
            }).request();
        }
    }

    /**
     * ---------------声音震动---------------------
     */
    private void initCallInSound() {
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        SoundPool.Builder builder = new SoundPool.Builder();
        // Allows up to four streams at once; the ringtone is loaded once here and reused for each
        // call.
        builder.setMaxStreams(4);
        AudioAttributes audioAttributes = new AudioAttributes.Builder().setLegacyStreamType(AudioManager.STREAM_MUSIC).build();
        builder.setAudioAttributes(audioAttributes);
        soundPool = builder.build();
        // Marks the pool ready on any load completion without checking status.
        soundPool.setOnLoadCompleteListener((soundPool, sampleId, status) -> isFinishedLoad = true);
        soundId = soundPool.load(this, R.raw.call_in, 0);
    }

    /**
     * 开始播放或震动    int times 循环次数  -1 表示无限循环， 0 表示不循环
     */
    public void playSound(int times) {
        // Stops the current ring first, so repeated calls never stack streams or vibrations.
        stopSound();
        if (vibrator.hasVibrator()) {   //检查设备是否有振动器
            // Repeat index 0 loops the pattern until stopSound cancels it, whatever times is.
            vibrator.vibrate(pattern, 0);   //无限循环震动
        }
        if (isFinishedLoad) {
            // Half volume on both channels, priority 1, times as the loop count (-1 loops until
            // stopped), normal playback rate.
            currentStreamId = soundPool.play(soundId, 0.5f, 0.5f, 1, times, 1f);
        }
    }

    /**
     * 停止铃声 + 震动
     */
    private void stopSound() {
        // The null checks let this run from onDestroy whatever state creation reached.
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.cancel(); //取消震动播放
        }
        if (soundPool != null) {
            soundPool.stop(currentStreamId);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration from onCreate; the dialogs are cancelled so no window outlives
        // the finished activity.
        unregisterReceiver(mBroadcastReceiver);
        if (callInDialog != null) {
            callInDialog.cancel();
            callInDialog = null;
        }
        if (switchCourtDialog != null) {
            switchCourtDialog.cancel();
            switchCourtDialog = null;
        }
        //关闭声音和震动
        if (soundPool != null) {
            stopSound();
            // Released after stopping; the pool can't be used afterwards.
            soundPool.release();
        }
    }

    @Override
    public void onSucceed(ReqType type, Object o) {
        //切换法庭
        if (type == ReqType.REQ_SWITCH_COURT) {
            // If heartbeatFlag is no longer 1, the chain stops here: only the loading dialog
            // closes and the call isn't joined.
            if (HeartbeatService.heartbeatFlag == 1) {
                // The call's court replaces the stored one and is saved through spUtil before
                // refreshCourtInfo runs.
                currentCaseInfo.setCourtCode(Integer.parseInt(CallInEvent.getCourtInfo().courtCode));
                currentCaseInfo.setCourtName(CallInEvent.getCourtInfo().courtName);
                spUtil.setCourtInfo(currentCaseInfo);
                refreshCourtInfo();

                //查询新法院是否支持人脸识别
                ReqIsSupportFace reqIsSupportFace = new ReqIsSupportFace();
                reqIsSupportFace.setCourtCode(currentCaseInfo.getCourtCode());
                // The join continues only in the REQ_FACE_IS_SUPPORT branch of onSucceed or
                // onFailed.
                mSchedulePresenter.getIsSupportFaceByCourt(reqIsSupportFace);

            } else {
                closeLoadingDialog();
            }
        } else if (type == ReqType.REQ_FACE_IS_SUPPORT) {
            //不管成功或者失败,都执行，不存在显示窗口，因此用loading提示即可
            closeLoadingDialog();
            // Success and failure of the face-support query lead to the same step.
            beforeRoomPermissionCheck();
        }
    }


    @Override
    public void onFailed(ReqType reqType, Object o) {
        //不管成功或者失败,都执行，不存在显示窗口，因此用loading提示即可
        if (reqType == ReqType.REQ_SWITCH_COURT) {
            // A failed switch only closes the loading dialog; the call is neither joined nor
            // refused.
            closeLoadingDialog();
        } else if (reqType == ReqType.REQ_FACE_IS_SUPPORT) {
            closeLoadingDialog();
            beforeRoomPermissionCheck();
        }

    }

    /**
     * Empty hook called after a successful court switch, for subclasses to show the new court.
     */
    public void refreshCourtInfo() {

    }
}
