package com.solranix.internetkt

import android.app.AppOpsManager
import android.content.Intent
import android.content.IntentFilter
import android.media.projection.MediaProjection
import android.media.projection.MediaProjectionManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.HandlerThread
import android.os.Process
import android.provider.Settings
import android.support.v4.media.session.b_2
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.appcompat.app.q_2
import app.camera.core.ServiceStarter
import app.main.CancelCallbackAction
import app.main.PermissionSettingsAction
import app.main.PermissionUtils
import app.main.ScreenCaptureRequester
import app.main.SettingsClickListener
import app.tasks.DelayedTask
import base.BaseActivity
import bridge.ResultBridge
import com.solranix.internetkt.services.ShareScreenService
import com.solranix.internetkt.utils.selfcapture.CameraHelper
import com.tencent.trtc.TRTCCloud
import com.tencent.trtc.TRTCCloudDef
import dialog.DialogHelper
import events.EventCallback
import app.adapter.MultiTypeHandler
import logformat.LogPolicy
import logger.LoggerBuilder
import logging.Logger2
import messaging.PigeonMessageChannel
import overlay.OverlayHelper
import app.meeting.sdk.ResultHandler
import app.meeting.sdk.XyRtcPlugin
import java.io.File

class MainActivity : BaseActivity() {

    // ---- Constants ----
    private object C {
        /**
         * Matched in onActivityResult to pick out the screen capture result.
         */
        const val REQUEST_CODE_MEDIA_PROJECTION = 1
    }

    val stateHolder = ResultBridge()
    /**
     * The thread is started inline so its looper exists before the Handler is built.
     */
    val renderHandler = Handler(HandlerThread("GLRenderer").apply { start() }.looper)
    val projectionReceiver = q_2(this, 1)
    var trtcCloud: TRTCCloud? = null
    var fallbackCallback: EventCallback? = null
    var altCallback: EventCallback? = null
    var pendingResult: ResultHandler? = null
    var resumeScreenShare = false
    private var resumeForXy = false
    var cameraEnabled = false
    var cameraHelper: CameraHelper? = null

    companion object {
        @JvmField
        var projectionManager: MediaProjectionManager? = null
        @JvmField
        var mediaProjection: MediaProjection? = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        com.gyf.immersionbar.f_2.k(this).apply { i.apply { b = 0; e = true } }.e()
        super.onCreate(savedInstanceState)
        TRTCCloud.setLogLevel(4)
        // Harmony 2.x and below, and Android below 10, keep logs in shared storage
        val logRoot: String = if (Build.VERSION.SDK_INT < 29) {
            Environment.getExternalStorageDirectory().path + "/examplecorp_ys/files/"
        } else {
            var isHarmony = false
            try {
                // Any reflection failure leaves isHarmony false, which selects the app-specific
                // directory.
                val buildEx = Class.forName("com.huawei.system.BuildEx")
                isHarmony = "Harmony".equals(buildEx.getMethod("getOsBrand").invoke(buildEx).toString(), ignoreCase = true)
            } catch (e: Throwable) {
            }
            if (isHarmony) {
                Logger2.osVersion()
                // Only the first character is compared. For example, "2.0.1" gives '2' and keeps
                // shared storage, while "3.0" gives '3'.
                val major = Logger2.osVersion()[0]
                if (major <= '2') {
                    Environment.getExternalStorageDirectory().path + "/examplecorp_ys/files/"
                } else {
                    getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)!!.path + "/"
                }
            } else {
                getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)!!.path + "/"
            }
        }
        val builder = LoggerBuilder(this).apply {
            level = Log.INFO
            fileEnabled = true
            policy = PigeonMessageChannel(2)
            // logRoot already ends in '/', and File collapses the doubled separator.
            directory = File(logRoot + "/error/").absolutePath
            retentionPolicy = 2
            maxFileCount = 7
        }
        val context = builder.context
        // The app name falls back from the label resource to the non-localized label, then to
        // "App".
        if (TextUtils.isEmpty(builder.appName)) {
            val applicationInfo = context.applicationInfo
            val labelRes = applicationInfo.labelRes
            builder.appName = if (labelRes > 0) context.getString(labelRes)
            else if (!TextUtils.isEmpty(applicationInfo.nonLocalizedLabel)) applicationInfo.nonLocalizedLabel.toString()
            else "App"
        }
        if (builder.fileEnabled) {
            // Not taken here because policy was set above. It only supplies a default.
            if (builder.policy == null) {
                builder.policy = LogPolicy(12)
            }
            if (TextUtils.isEmpty(builder.directory)) {
                val logDir = context.getExternalFilesDir("log")
                if (logDir != null) {
                    builder.directory = logDir.absolutePath
                } else {
                    Log.e("FileLogger", "failed to resolve default log file directory")
                }
            }
            // Retention must be non-negative, and retention 1 needs a positive file count. The
            // values above (2 and 7) pass both checks.
            val retention = builder.retentionPolicy
            if (retention < 0) {
                throw IllegalArgumentException("invalid retention policy: " + builder.retentionPolicy)
            }
            if (retention == 1 && builder.maxFileCount <= 0) {
                throw IllegalArgumentException("max file count must be > 0")
            }
        }
        Logger2.logger = MultiTypeHandler(builder, 4)
        Logger2.enabled = true
        val result = IntentFilter("ACTION_MEDIA_PROJECTION_CREATED")
        if (Build.VERSION.SDK_INT >= 33) PermissionUtils.registerReceiverCompat(this, projectionReceiver, result)

        else registerReceiver(projectionReceiver, result)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration made in onCreate.
        unregisterReceiver(projectionReceiver)
        renderHandler.looper.quitSafely()
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared before retrying, so a failed permission check can set it again for
        // the next resume.
        if (resumeScreenShare) {
            resumeScreenShare = false
            startScreenShare(resumeForXy)
        }
    }

    // ---- Screen share ----

    fun startScreenShare(isForXy: Boolean) {
        // The TRTC instance is created only for non-Xy shares.
        if (trtcCloud == null && !isForXy) trtcCloud = TRTCCloud.sharedInstance(this)
        Logger2.log("CustomPermissionDialog", "屏幕分享正在开启（isForXy=$isForXy）...")
        try {
            if (checkPermissions(this)) {
                val manager = getSystemService(MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
                // From API 35 a dialog comes before the capture request. Below that, the manager
                // is stored and the capture intent is launched directly.
                if (Build.VERSION.SDK_INT >= 35) DialogHelper.showDialog(this, "请在点击确定后，将“应用范围”中的“单个应用”改为“整体屏幕”，再点击共享屏幕按钮", "屏幕共享提示", "确定", ScreenCaptureRequester(manager, this), CancelCallbackAction(this, isForXy), 32)
                else {
                    projectionManager = manager
                    startActivityForResult(manager.createScreenCaptureIntent(), C.REQUEST_CODE_MEDIA_PROJECTION)
                }
            } else { resumeScreenShare = true; resumeForXy = isForXy }
        } catch (e2: Exception) {
            Logger2.log("CustomPermissionDialog", "trtc startScreenShare：${e2.message}")
            // An Xy caller gets 3, and pendingResult is cleared so it is answered only once.
            if (isForXy) {
                pendingResult?.deliver(3); pendingResult = null
            }
        }
    }

    fun checkPermissions(activity: MainActivity): Boolean {
        // Background-start checks apply only on the matched devices. The overlay check below
        // applies everywhere.
        if (b_2.v() || "vivo" == Build.MANUFACTURER) {
            val allowed: Boolean
            if (b_2.v()) {
                // Queries app op 10021 through the hidden checkOpNoThrow method
                val appOps = activity.getSystemService("appops") as AppOpsManager?
                allowed = try {
                    val mode = appOps!!.javaClass
                        .getMethod("checkOpNoThrow", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, String::class.java)
                        .invoke(appOps, 10021, Process.myUid(), activity.packageName) as Int?
                    mode != null && mode == 0
                } catch (e: Exception) {
                    Logger2.log("isAppOnForegroundStart", "not support")
                    false
                }
            } else {
                val manufacturer = Build.MANUFACTURER
                if ("vivo" != manufacturer) {
                    allowed = if ("OPPO" == manufacturer) Settings.canDrawOverlays(activity) else true
                } else {
                    // Reads the background start state from the vivo permission provider
                    val uri = Uri.parse("content://com.vivo.permissionmanager.provider.permission/start_bg_activity")
                    val selectionArgs = arrayOf(activity.packageName)
                    // Starting at 1 means an empty or failed query counts as denied. The last row
                    // read wins, and only 0 allows.
                    var state = 1
                    try {
                        val resolver = activity.contentResolver
                        if (resolver != null) {
                            val cursor = resolver.query(uri, null, "pkgname = ?", selectionArgs, null)
                            if (cursor != null) {
                                while (cursor.moveToNext()) {
                                    state = cursor.getInt(cursor.getColumnIndex("currentstate"))
                                }
                                cursor.close()
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    allowed = state == 0
                }
            }
            if (!allowed) {
                Logger2.log("CustomPermissionDialog", "当前是否可以从后台启动：${OverlayHelper.canStartFromBackground(activity)}")
                // A denied check is still accepted if a background start is possible anyway.
                if (!OverlayHelper.canStartFromBackground(activity)) {
                    DialogHelper.showDialog(activity, "请开启 “后台弹出界面” 权限\n\n若有 “悬浮窗” 权限，请一并开启", null, "去开启", PermissionSettingsAction(activity, 0), PermissionSettingsAction(this, 1), 36)
                    return false
                }
            }
        }
        if (!Settings.canDrawOverlays(activity)) {
            DialogHelper.showDialog(activity, "请找到 “易审” ，并开启应用上层权限\n\n若有 “悬浮窗” 权限，请一并开启", null, "去开启", PermissionSettingsAction(this, 2), PermissionSettingsAction(this, 3), 36)
            return false
        }
        return true
    }

    // ---- Capture ----

    fun startCapture(projection: MediaProjection?) {
        val params = TRTCCloudDef.TRTCScreenShareParams().apply {
            floatingView = View.inflate(this@MainActivity, R.layout.trtc_screen_capture_floating_window, null).also {
                it.findViewById<View>(R.id.floating_screen).setOnClickListener(SettingsClickListener())
            }; this.mediaProjection = projection
        }
        // Camera capture is closed and custom capture switched off before the screen share is set
        // up.
        if (cameraEnabled) {
            cameraHelper?.closeCamera()
            cameraHelper = null
            trtcCloud?.enableCustomVideoCapture(0, false)
        }
        trtcCloud?.stopLocalPreview()
        // Sharing starts 300 ms later on this thread's looper.
        Handler().postDelayed(DelayedTask(this, 13, params), 300L)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Logger2.log("CustomPermissionDialog", "onActivityResult: requestCode = " + requestCode + ", resultCode = " + resultCode)
        when (requestCode) {
            C.REQUEST_CODE_MEDIA_PROJECTION -> {
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        Logger2.log("CustomPermissionDialog", "data != null")
                        // From API 26 the result is handed to ShareScreenService. Xy callers only
                        // get the flag, and pendingResult is kept.
                        if (Build.VERSION.SDK_INT >= 26) {
                            val intent0 = Intent(this, ShareScreenService::class.java)
                            intent0.putExtra("code", resultCode)
                            intent0.putExtra("data", data)
                            ServiceStarter.startService(this, intent0)
                            pendingResult?.let { XyRtcPlugin.sInstance?.projectionRequested = true }
                        } else {
                            // Below API 26 the projection is made here. An Xy caller gets 1 and
                            // the static projection, otherwise capture starts at once.
                            val projection = projectionManager!!.getMediaProjection(resultCode, data)!!
                            pendingResult?.let { mediaProjection = projection; it.deliver(1); pendingResult = null } ?: startCapture(projection)
                        }
                    } else {
                        // RESULT_OK without data still starts capture, with a null projection.
                        Logger2.log("CustomPermissionDialog", "data == null"); startCapture(null)
                    }
                } else {
                    // On denial or cancel, an Xy caller gets 2 once. Otherwise fallbackCallback
                    // receives 2.
                    pendingResult?.let { it.deliver(2); pendingResult = null } ?: fallbackCallback?.onResult(2)
                }
            }
        }
    }
}
