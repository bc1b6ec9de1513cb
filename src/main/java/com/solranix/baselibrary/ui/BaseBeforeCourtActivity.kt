/*
 * Runs the incoming-call flow shared by pre-trial screens, from an incoming court call to the
 * launch of the KtLive video screen. A "partyCalledIn" broadcast stores the call in CallInEvent.
 * The flow then either asks to switch court or rings with an accept/reject dialog. A switch goes
 * through mSchedulePresenter, and onSucceed/onFailed then continue to the permission check and
 * startKtLiveActivity. onActivityResult for request 1000 enters the same flow without the ringing
 * dialog. The class binds HeartbeatService and registers with EventBus in onCreate, registers the
 * call receiver in initView and the network receiver in onResume, and releases all of them in
 * onDestroy. It also forwards heartbeat events to the service and shows a network-lost dialog on
 * timeout events.
 */
package com.solranix.baselibrary.ui

import android.app.Activity
import android.app.ActivityManager
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.SoundPool
import android.os.Bundle
import android.os.IBinder
import android.os.Vibrator
import android.util.Log

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.bosphere.filelogger.FL
import com.solranix.baselibrary.R
import com.solranix.common.base.app.MyActivityManager
import com.solranix.common.utils.PerimissionsUtil
import com.solranix.common.utils.ToastUtil
import com.solranix.common.utils.XxCrashHandler
import com.solranix.kt.KtApplication
import com.solranix.kt.bean.EtmsConfig
import com.solranix.kt.bean.EventTimeOutMessage
import com.solranix.kt.bean.HeartBeatEvent
import com.solranix.kt.bean.MsgEvent
import com.solranix.kt.bean.MsgPartyCallIn
import com.solranix.kt.bean.MsgRecCheckResult
import com.solranix.kt.bean.ReqCancelVedio
import com.solranix.kt.bean.ReqIsSupportFace
import com.solranix.kt.bean.ReqSwitchCourt
import com.solranix.kt.bean.RoomInfo
import com.solranix.kt.enums.ReqType
import com.solranix.kt.mvp.presenter.KtSchedulePresenter
import com.solranix.kt.mvp.presenter.contract.KtScheduleContract
import com.solranix.kt.service.HeartbeatService
import com.solranix.kt.service.NetWorkReceiver
import com.solranix.kt.ui.activity.KtLive
import com.solranix.kt.utils.DateUtil

import java.util.Date

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Subclasses may override goToFinish, called after KtLive is launched, and refreshCourtInfo,
 * called after a court switch is saved; both default to doing nothing.
 */
abstract class BaseBeforeCourtActivity : BaseActivity(), KtScheduleContract.IActivity {

    companion object {
        private const val TAG = "Dev-BaseBeforeCourtActivity"
    }

    /**
     * Built from the runtime class name, so log lines from different subclasses can be told apart.
     */
    protected val TAG: String = "BASE" + javaClass.name
    private var switchCourtDialog: AlertDialog? = null

    /**
     * Set to true both when binding is requested in onCreate and when the connection arrives; only
     * onDestroy reads it.
     */
    private var isBind = false

    /**
     * Stays null until onServiceConnected runs, so heartbeat events that arrive earlier are
     * dropped by the safe call in onEvent.
     */
    protected var mHeartbeatService: HeartbeatService? = null

    protected var mSchedulePresenter: KtScheduleContract.IPresenter? = null

    /**
     * Loaded from spUtil.courtInfo in initView and compared against each call's court. It is
     * overwritten and saved back after a successful court switch.
     */
    protected var currentCaseInfo: EtmsConfig? = null

    /**
     * Written only after a successful court switch.
     */
    protected var currentTrialPlanId: String = ""

    var conn: ServiceConnection = object : ServiceConnection {

        override fun onServiceDisconnected(name: ComponentName) {
            Log.e(TAG, "${javaClass.name}解绑服务成功")
        }

        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            Log.e(TAG, "${javaClass.name}绑定服务成功")
            isBind = true
            // The binder must be HeartbeatService's own binder class; any other binder makes this
            // cast throw.
            mHeartbeatService = (service as HeartbeatService.HeartBeatServiceBinder).service
        }

    }

    /**
     * 是否可以接收广播
     */
    private var isBroadcastEnable = true

    /**
     * Kept across process recreation by onSaveInstanceState/onRestoreInstanceState.
     * onActivityResult finishes the activity when this is set and the result is not an OK for
     * request 1000.
     */
    protected var needToFinish: Boolean = false

    /**
     * Holds the most recent call, set by a "partyCalledIn" broadcast or by onActivityResult. The
     * court switch, the KtLive launch, the refusal request and the switch-success handler all read
     * it.
     */
    private var CallInEvent: MsgPartyCallIn? = null

    /**
     * Reset to false on every onResume. While it is true, the receiver finishes the manager's
     * current activity and still goes on to handle the broadcast.
     */
    var couldBySocketInMeeting: Boolean = false

    /**
     * Filled from a "receiveCheckResult" broadcast and passed on to KtLive.
     */
    private var isFixedResolution: Boolean = false

    private var isActive = true

    private val mBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Every live subclass instance registers this receiver, so only the instance at the
            // top of the stack acts. This keeps stacked screens from each showing a call dialog.
            if (mContext != ActivityUtils.getTopActivity()) {
                return
            }

            val msgEvent = intent.getSerializableExtra("bean") as MsgEvent?
            val action = intent.action

            // When broadcasts are disabled, a call-out still closes this activity; every other
            // action is ignored.
            if (!isBroadcastEnable) {
                if (action == "partyCalledOut") {
                    finish()
                }
                return
            }

            // Broadcast handling goes on only in two cases. Either the heartbeat flag is 1, this
            // is the manager's current activity and couldBySocketInMeeting is false, or
            // couldBySocketInMeeting is true. In the second case the current activity is finished
            // first.
            if (HeartbeatService.heartbeatFlag != 1 || mContext != MyActivityManager.getInstance().currentActivity || couldBySocketInMeeting) {
                if (!couldBySocketInMeeting) {
                    return
                }
                MyActivityManager.getInstance().currentActivity.finish()
            }

            if (!StringUtils.isEmpty(action)) {
                when (action) {

                    "partyCalledIn" -> {
                        CallInEvent = intent.getSerializableExtra("bean") as MsgPartyCallIn

                        spUtil.participantKindName = CallInEvent!!.participantKindName

                        // The stored numeric court code is turned into a string before comparing.
                        // For example, stored 1200 against a call for "1300" opens the switch
                        // dialog instead of the ringing dialog.
                        if (CallInEvent!!.courtInfo != null && "${currentCaseInfo!!.courtCode}" != CallInEvent!!.courtInfo.courtCode) {
                            val tip = CallInEvent!!.courtInfo.tip
                            showSwitchCourtDialog(tip)
                            return
                        }

                        showDialog()
                    }

                    "partyCalledOut" -> {
                        // The call dialog is only dismissed, not cleared, so the next call shows
                        // the same dialog again.
                        stopSound()
                        callInDialog?.dismiss()
                    }

                    "receiveCheckResult" -> {
                        val msgRecCheckResult = intent.getSerializableExtra("bean") as MsgRecCheckResult?
                        if (msgRecCheckResult != null) {
                            // The text "1" means true for both fields; any other value, or null,
                            // means false.
                            isFixedResolution = "1" == msgRecCheckResult.isFixedResolution
                            if ("1" != msgRecCheckResult.isSupport) {
                                ToastUtils.showShort(getString(R.string.toast_trtc_or_etgs_version_un))
                            }
                        }
                    }

                }
            }
        }
    }


    override fun initView() {
        super.initView()
        // The presenter reports back to this activity through onSucceed and onFailed.
        mSchedulePresenter = KtSchedulePresenter(mContext, this)
        // Must run before any call can arrive, because playSound dereferences vibrator without a
        // null check.
        initCallInSound()

        currentCaseInfo = spUtil.courtInfo
        // 接收广播，注册
        val intentFilter = IntentFilter()
        intentFilter.addAction("partyCalledIn")
        intentFilter.addAction("receiveCheckResult")
        intentFilter.addAction("partyCalledOut")
        // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out of this receiver; it stays
        // registered until onDestroy.
        ContextCompat.registerReceiver(this, mBroadcastReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED)

    }


    /**
     * When false, an incoming call skips the accept/reject dialog and goes straight to the
     * permission check. startKtLiveActivity sets it back to true.
     */
    private var isNeedDialog = true
    protected fun isNeedDialog(): Boolean {
        return isNeedDialog
    }

    protected fun setNeedDialog(needDialog: Boolean) {
        isNeedDialog = needDialog
    }

    protected fun setBroadcastEnable(isEnable: Boolean) {
        isBroadcastEnable = isEnable
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.e("BaseBeforeCourtTAG", "needToFinish：$needToFinish")

        // A bean in the result replaces CallInEvent; without one, the earlier call is reused. The
        // court check then matches the broadcast path, but no ringing dialog is shown.
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                CallInEvent = data.getSerializableExtra("bean") as MsgPartyCallIn?
            }
            spUtil.participantKindName = CallInEvent!!.participantKindName
            if (CallInEvent!!.courtInfo != null && "${currentCaseInfo!!.courtCode}" != CallInEvent!!.courtInfo.courtCode) {
                val tip = CallInEvent!!.courtInfo.tip
                showSwitchCourtDialog(tip)
                return
            }

            startKtLiveActivity()
        } else if (needToFinish) {
            finish()
        }
    }

    /**
     * 弹出切换法院Dialog
     */
    private fun showSwitchCourtDialog(strContent: String) {
        // Cancels any earlier switch dialog so that only one is on screen.
        if (switchCourtDialog != null) {
            switchCourtDialog!!.cancel()
        }

        val builder = AlertDialog.Builder(this)
        // The dialog cannot be cancelled. Confirming starts the switch request, while neglecting
        // just closes it, so the call is neither accepted nor refused.
        switchCourtDialog = builder.setCancelable(false).setMessage(strContent)
            .setPositiveButton(getString(R.string.confirm_switch_court)) { _, _ -> requestSwitchCourt() }
            .setNegativeButton(getString(R.string.neglect_switch_court)) { dialog, _ -> dialog.dismiss() }.show()
    }

    /**
     * 请求切换法院
     */
    private fun requestSwitchCourt() {
        // Builds the request from the saved user and the stored call. The loading dialog opened
        // below stays up until onSucceed or onFailed closes it.
        val reqSwitchCourt = ReqSwitchCourt()
        reqSwitchCourt.cellNumber = spUtil.userInfo.cellNumber
        reqSwitchCourt.idCardNumber = spUtil.userInfo.idCardNumber
        reqSwitchCourt.courtCode = CallInEvent!!.courtInfo.courtCode
        reqSwitchCourt.trialPlanId = CallInEvent!!.trialPlanId
        reqSwitchCourt.caseNumber = CallInEvent!!.caseNumber

        showLoadingDialog(getString(R.string.dialog_switch_court))
        XxCrashHandler.log(TAG, "切换法院请求:$reqSwitchCourt")
        mSchedulePresenter!!.switchCourt(reqSwitchCourt)
    }


    /**
     * Permission group names for PermissionUtils; all of them must be granted before entering the
     * room.
     */
    private val permissions = arrayOf("STORAGE", "CAMERA", "PHONE", "MICROPHONE")

    //进入KtLive界面之前检查权限
    private fun beforeRoomPermissionCheck() {
        if (PermissionUtils.isGranted(*permissions)) {
            startKtLiveActivity()
        } else {
            // If all are granted, KtLive is launched. If any is permanently denied, the settings
            // dialog is shown. Otherwise a toast is shown and nothing further happens until the
            // next call.
            PermissionUtils.permission(*permissions).callback(PermissionUtils.SingleCallback { isAllGranted, _, deniedForever, _ ->
                if (isAllGranted) {
                    startKtLiveActivity()
                } else if (deniedForever.size > 0) {
                    showPermissionDialog()
                } else {
                    ToastUtils.showShort("进入庭审需要用到这些权限，请及时授予！")
                }
            }).request()
        }
    }

    /**
     * Saves the room id and cloud account type to spUtil.roomInfo before launching, then calls the
     * goToFinish hook.
     */
    private fun startKtLiveActivity() {
        ToastUtil.showShort(mContext, resources.getString(com.solranix.kt.R.string.access_court_call))

        //跳到视频连线 (RoomId,VideoGateway)
        val trialPlanId = CallInEvent!!.trialPlanId
        val roomId = CallInEvent!!.roomID
        val roomInfo = RoomInfo()
        roomInfo.roomId = roomId
        roomInfo.cloudAccountType = CallInEvent!!.cloudAccountType
        spUtil.roomInfo = roomInfo

        val participants = CallInEvent!!.participants
        val videoGateway = CallInEvent!!.videoGateway

        // Resets the flag so that the next call rings again, even if a subclass had turned the
        // dialog off.
        isNeedDialog = true
        if (!StringUtils.isEmpty(CallInEvent!!.participantName)) {
            spUtil.partyName = CallInEvent!!.participantName
        }
        val rtcType = CallInEvent!!.rtcType

        KtLive.startLiveActivity(
            mContext,
            trialPlanId,
            roomId,
            videoGateway,
            spUtil.participantKindName,
            CallInEvent!!.participantTypeCode,
            Math.min(CallInEvent!!.upVideoWidth, CallInEvent!!.upVideoHeight),
            isFixedResolution,
            participants,
            rtcType,
            CallInEvent!!.isUseIntranetConfig
        )
        goToFinish()
    }

    //当前页面弹框，让用户进行抉择
    private var callInDialog: AlertDialog? = null

    //收到庭审呼叫时，弹出接听/拒绝dialog
    private fun showDialog() {
        if (isNeedDialog) {
            // A loop value of -1 keeps the ringtone repeating until stopSound is called.
            playSound(-1)
            // The dialog is built once and then reused, because its text and buttons never change;
            // it is shown again only if it is hidden.
            if (callInDialog != null) {
                if (!callInDialog!!.isShowing) {
                    callInDialog!!.show()
                }
                return
            }
            val builder = AlertDialog.Builder(this)
            callInDialog = builder.setCancelable(false)
                .setMessage(resources.getString(com.solranix.kt.R.string.access_or_refuse))
                .setPositiveButton(getString(com.solranix.kt.R.string.accept)) { _, _ ->
                    stopSound()
                    // Accepting goes through the permission check before KtLive can start.
                    beforeRoomPermissionCheck()
                }.setNegativeButton(getString(com.solranix.kt.R.string.reject)) { _, _ ->
                    stopSound()
                    ToastUtil.showShort(mContext, resources.getString(R.string.refuse_court_call))
                    // Rejecting sends a refuseMeeting request for the stored call's trial plan.
                    cancelAccessVideoRequest()
                }.show()

        } else {
            beforeRoomPermissionCheck()
        }

    }

    private var permissionDialog: AlertDialog? = null

    /**
     * Created on first use and shown again afterwards instead of being rebuilt.
     */
    fun showPermissionDialog() {
        if (permissionDialog == null) {
            permissionDialog = PerimissionsUtil.showPermissionDialog(this)
        } else {
            if (!permissionDialog!!.isShowing) {
                permissionDialog!!.show()
            }
        }
    }

    /**
     * Only dismisses the dialog, so showPermissionDialog can show it again later.
     */
    protected fun cancelPermissionDialog() {
        if (permissionDialog != null) {
            if (permissionDialog!!.isShowing) {
                permissionDialog!!.dismiss()
            }
        }
    }

    /**
     * The vibrator reads this pattern as wait, buzz, wait, buzz and so on. With repeat index 0 it
     * cycles 800 ms off, 200 ms on, with each cycle lasting 3000 ms, until cancel() is called.
     */
    private val pattern = longArrayOf(800, 200, 800, 200, 800, 200)
    private var vibrator: Vibrator? = null
    private var soundPool: SoundPool? = null
    private var soundId: Int = 0
    private var currentStreamId: Int = 0
    /**
     * Becomes true once the load listener fires. Until then, playSound only vibrates.
     */
    private var isFinishedLoad = false

    private fun initCallInSound() {
        vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator //震动服务
        // 5.0之后强烈建议使用SoundPool.Builder()方式声明
        val builder = SoundPool.Builder()
        // 传入音频数量
        builder.setMaxStreams(4)
        // AudioAttributes是一个封装音频各种属性的方法
        val attrBuilder = AudioAttributes.Builder()
        // 设置音频流的合适的属性
        attrBuilder.setLegacyStreamType(AudioManager.STREAM_MUSIC)
        // 加载一个AudioAttributes
        builder.setAudioAttributes(attrBuilder.build())
        // Allows up to four streams, but each playSound first stops the stream it last started.
        soundPool = builder.build()
        soundPool!!.setOnLoadCompleteListener { _, _, _ ->
            isFinishedLoad = true
        }
        // 加载本地提示音
        soundId = soundPool!!.load(this, com.solranix.kt.R.raw.call_in, 0)
    }

    fun playSound(loop: Int) {
        // Stopping first keeps a repeated call from stacking vibration or streams.
        stopSound()
        if (vibrator!!.hasVibrator()) {
            vibrator!!.vibrate(pattern, 0)
        }
        if (isFinishedLoad) {
            // 第一个参数表示想要播放的音效资源,这里是刚刚拿到的ID
            // 第二个和第三个参数表示音量的大小,范围是0-1
            // 第四个参数是指定播放这个音效的优先级
            // 第五个参数表示是否循环播放，-1表示循环播放，0表示不循环播放，其他表示播放几次
            // 第六个参数指定播放的速度,范围0.5-2.0 其中1是正常播放速度
            currentStreamId = soundPool!!.play(soundId, 0.5f, 0.5f, 1, loop, 1.0f)
        }
    }

    /**
     * Safe to call before init and after release, because both fields are null-checked.
     */
    private fun stopSound() {
        if (null != vibrator) {
            if (vibrator!!.hasVibrator()) {
                vibrator!!.cancel()
            }
        }
        if (null != soundPool) {
            soundPool!!.stop(currentStreamId)
        }
    }

    private fun cancelAccessVideoRequest() {
        val reqCancelVedio = ReqCancelVedio()
        reqCancelVedio.idNumber = userInfo.idCardNumber
        reqCancelVedio.cellNumber = userInfo.cellNumber
        reqCancelVedio.courtCode = userInfo.courtCode
        reqCancelVedio.trialPlanId = CallInEvent!!.trialPlanId
        // Uses the current call's trial plan; the identity fields come from userInfo.
        mSchedulePresenter!!.refuseMeeting(reqCancelVedio)
    }


    /**
     * A switch success counts only while the heartbeat flag is 1. In that case the court is
     * updated, saved and refreshed, and face support is requested, with the loading dialog left
     * open. The face-support reply, success or failure, always leads to the permission check, and
     * its content is not read.
     */
    override fun onSucceed(type: ReqType, t: Any) {
        when (type) {
            ReqType.REQ_SWITCH_COURT -> {
                if (HeartbeatService.heartbeatFlag == 1) {
                    currentCaseInfo!!.courtCode = CallInEvent!!.courtInfo.courtCode.toInt()
                    currentCaseInfo!!.courtName = CallInEvent!!.courtInfo.courtName
                    currentTrialPlanId = CallInEvent!!.trialPlanId
                    spUtil.courtInfo = currentCaseInfo
                    refreshCourtInfo()
                    val reqIsSupportFace = ReqIsSupportFace()
                    reqIsSupportFace.courtCode = currentCaseInfo!!.courtCode
                    mSchedulePresenter!!.getIsSupportFaceByCourt(reqIsSupportFace)
                } else {
                    closeLoadingDialog()
                }
            }
            ReqType.REQ_FACE_IS_SUPPORT -> {
                closeLoadingDialog()
                beforeRoomPermissionCheck()
            }
            else -> {
            }
        }
    }

    /**
     * A failed switch only closes the loading dialog, so the call is not joined.
     */
    override fun onFailed(type: ReqType, t: Any?) {
        when (type) {
            ReqType.REQ_SWITCH_COURT -> {
                closeLoadingDialog()
            }
            ReqType.REQ_FACE_IS_SUPPORT -> {
                closeLoadingDialog()
                beforeRoomPermissionCheck()
            }
            else -> {
            }
        }
    }

    /**
     * The null check keeps repeated onResume calls from registering the network receiver twice. It
     * is unregistered only in onDestroy.
     */
    private fun initReceiver() {
        if (netWorkReceiver == null) {
            netWorkReceiver = NetWorkReceiver()
            val filter = IntentFilter()
            filter.addAction("android.net.conn.CONNECTIVITY_CHANGE")
            registerReceiver(netWorkReceiver, filter)
        }
    }

    private var netWorkReceiver: NetWorkReceiver? = null

    /**
     * EventBus registration is paired with the unregister in onDestroy. isBind is set at once so
     * that onDestroy tries to unbind even before the connection callback arrives.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        HeartbeatService.bindService(this, conn)
        isBind = true
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("needToFinish", needToFinish)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        needToFinish = savedInstanceState.getBoolean("needToFinish")
    }

    private var dialog: AlertDialog? = null

    override fun onResume() {
        super.onResume()
        initReceiver()
        topApp
        // Every return to the foreground clears the in-meeting socket mode.
        couldBySocketInMeeting = false
    }

    override fun onStop() {
        super.onStop()
        // 应用切到后台时记录日志
        if (!isAppOnForeground()) {
            XxCrashHandler.log(TAG, "${DateUtil.dateToString(Date(), "yyyy-MM-dd HH:mm:ss")}   onStop: 应用切到后台")
            isActive = false
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The call receiver is always registered in initView, so it is unregistered here
        // unconditionally.
        unregisterReceiver(mBroadcastReceiver)

        if (dialog != null) {
            dialog!!.cancel()
            dialog = null
        }
        cancelPermissionDialog()
        closeLoadingDialog()
        // The sound is stopped before the pool is released. Nulling the pool makes any later
        // stopSound skip it.
        stopSound()
        soundPool?.release()
        soundPool = null

        if (netWorkReceiver != null) {
            unregisterReceiver(netWorkReceiver!!)
        }
        // isBind is set when binding is requested, so unbinding is tried even if no connection was
        // delivered. A failure is logged, not thrown.
        if (isBind) {
            try {
                unbindService(conn)
            } catch (e: Exception) {
                FL.e(TAG, "解绑异常")
            }

        }
        EventBus.getDefault().unregister(this)
    }

    /**
     * 显示无网络弹窗
     */
    open fun showDialog(isKtLivePage: Boolean) {
        // The message is fixed when the dialog is first built, so later calls show the first
        // message whatever isKtLivePage is. Every call also clears KtApplication.needLoginOut.
        if (dialog != null) {
            if (!dialog!!.isShowing) {
                dialog!!.show()
            }
        } else {
            val builder = AlertDialog.Builder(this)
            if (isKtLivePage) {
                builder.setMessage(resources.getString(R.string.network_disconnect_video_page))
            } else {
                builder.setMessage(resources.getString(R.string.network_disconnected))
            }
            builder.setCancelable(false)
                .setNegativeButton(R.string.stay_here) { _, _ -> }
                .setPositiveButton(R.string.again_login) { _, _ -> jumpHomeActivity() }
            dialog = builder.show()
        }
        FL.e("logout", "BaseBeforeCourt kotlin needLoginOut=false")
        KtApplication.needLoginOut = false
    }

    /**
     * Goes to the court-selection route and stops EventBus delivery, so this activity gets no more
     * timeout or heartbeat events.
     */
    private fun jumpHomeActivity() {

        ARouter.getInstance().build("/kt/kt_login_select_court").navigation()
        EventBus.getDefault().unregister(this)
    }


    @Subscribe
    open fun onEvent(event: EventTimeOutMessage) {
        // A timeout event is ignored unless this activity is the top one.
        if (event.isTimeOut) {
            //显示超时提示
            val runningName = runningActivityName
            //仅仅在APP顶层时再弹出
            if (!topApp) {
                return
            }
            // The video-page message is chosen only when the top activity's simple class name is
            // exactly "KtLive".
            val isKtLivePage = "KtLive" == runningName.substringAfterLast('.')
            showDialog(isKtLivePage)
        }
    }

    /**
     * 发送心跳
     */
    @Subscribe
    open fun onEvent(event: HeartBeatEvent?) {
        // Does nothing until the service connection has been delivered.
        mHeartbeatService?.sendHeart()
    }

    /**
     * 当前页面是否处于栈顶
     */
    private val topApp: Boolean
        get() {
            // Compares by localClassName, so another instance of the same class on top also counts
            // as top.
            val topActivity = ActivityUtils.getTopActivity() ?: return false
            val localClassName = topActivity.localClassName
            return this.localClassName == localClassName
        }

    private val runningActivityName: String
        get() {
            val topActivity: Activity? = ActivityUtils.getTopActivity()
            // Returns an empty string when there is no top activity, which never matches "KtLive".
            return topActivity?.localClassName ?: ""
        }

    /**
     * 判断App处于前台
     */
    open fun isAppOnForeground(): Boolean {
        // Returns a list of application processes that are running on the device
        val activityManager = applicationContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val packageName = applicationContext.packageName
        // A null process list is treated as being in the background.
        val appProcesses = activityManager.runningAppProcesses ?: return false

        for (appProcess in appProcesses) {
            // The name of the process that this object is associated with.
            if (appProcess.processName == packageName && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true
            }
        }
        return false
    }

    /**
     * Called at the end of startKtLiveActivity.
     */
    open fun goToFinish() {

    }

    /**
     * Called after the switched court has been saved to spUtil.
     */
    open fun refreshCourtInfo() {

    }

}
