package app.meeting.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.projection.MediaProjection;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.q_2;

import com.valvirex.sdk.otf.NemoSDK;
import com.valvirex.sdk.otf.Settings;
import com.solranix.internetkt.MainActivity;
import com.solranix.internetkt.services.ShareScreenService;
import com.solranix.internetkt.utils.selfcapture.CameraHelper;

import app.adapter.MultiTypeHandler;
import app.camera.core.MultiTaskRunnable;
import app.dispatch2.InitCallback;
import app.main.PermissionUtils;
import logging.Logger2;
import n8.f_2;
import o8.h_2;
import o8.i_2;
import o8.j;
import o8.n_2;
import o8.o_2;
import o8.p_2;

/**
 * Bridges the "ci_xy_rtc" method channel and the "ci_xy_rtc_event" event channel to NemoSDK.
 * Results for login, join and screen capture are kept in fields so later callbacks can complete
 * them.
 */
public final class XyRtcPlugin implements o_2, i_2 {
    public static volatile XyRtcPlugin instance;
    public volatile boolean screenCapturing;
    public h_2 eventSink;

    public f_2 loginResult;

    public f_2 joinResult;

    public f_2 screenCaptureResult;
    public final MainActivity activity;
    public final Context context;
    /**
     * Bound to the main looper, so anything posted here runs on the UI thread whatever thread
     * posts it.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final NemoSDK sdk;
    public final q_2 projectionReceiver;

    // ==================== 构造 ====================

    public XyRtcPlugin(MainActivity activity, Context context, MultiTypeHandler messenger) {
        this.activity = activity;
        this.context = context;
        NemoSDK nemoSDK;
        nemoSDK = NemoSDK.getInstance();
        this.sdk = nemoSDK;
        new o8.q_2(messenger, "ci_xy_rtc").b(this);
        new j(messenger, "ci_xy_rtc_event").W(
                this);

        nemoSDK.setNemoSDKListener(
                new MeetingEventListener(this)
        );

        // 注册内容共享 Intent 处理
        IntentFilter intentFilter = new IntentFilter("ACTION_MEDIA_PROJECTION_CREATED");

        this.projectionReceiver =
                new q_2(this, 3);

        q_2 projectionReceiver = this.projectionReceiver;
        // On API 33 and up the receiver is registered through PermissionUtils; older versions use
        // the plain Activity call.
        if (Build.VERSION.SDK_INT >= 33) {
            PermissionUtils.registerReceiver(activity, projectionReceiver, intentFilter);
        } else {
            activity.registerReceiver(projectionReceiver, intentFilter);
        }
    }

    /**
     * 在主线程投递事件。
     */
    public static final void postEvent(XyRtcPlugin plugin, String event, Object data) {
        // May be called from any thread; the event and data are captured in the runnable and
        // handled later on the main thread.
        plugin.mainHandler.post(new MultiTaskRunnable(event, data, plugin, 9));
    }


    // ==================== EventChannel 回调 ====================

    @Override
    public final void f(h_2 eventSink) {
        // eventSink is null until f supplies one and again after g clears it, so anything emitting
        // events must check for null.
        this.eventSink = eventSink;
    }

    @Override
    public final void g() {
        this.eventSink = null;
    }

    // ==================== MethodChannel 回调 ====================

    @Override
    public final void onMethodCall(n_2 call, p_2 result) {
        // Any throw in a branch is logged and reported with code "XY_RTC_ERROR". This includes a
        // ClassCastException or NullPointerException from a missing or mistyped argument.
        try {
            String str = call.a;
            boolean z = false;
            // A null method name, or a name not listed below, falls through to result.a().
            if (str != null) {
                switch (str) {
                    case "getVersion": {
                        String version = this.sdk.getSDKVersion();
                        ((f_2) result).c(version);
                        return;
                    }

                    case "init":
                        init(call, (f_2) result);
                        return;

                    case "login":
                        login(call, (f_2) result);
                        return;

                    case "joinMeeting": {
                        // A missing number or password is sent to makeCall as an empty string,
                        // never null.
                        String number = (String) call.a("number");
                        if (number == null) {
                            number = "";
                        }
                        String password = (String) call.a("password");
                        if (password == null) {
                            password = "";
                        }
                        // Stored before makeCall so the callback can reach it. A second
                        // joinMeeting before completion replaces the earlier result.
                        this.joinResult = (f_2) result;
                        CallCallback callCallback = new CallCallback(this);
                        this.sdk.makeCall(number, password, callCallback);
                        return;
                    }

                    case "leaveMeeting":
                        this.sdk.hangup();
                        ((f_2) result).c(null);
                        return;

                    case "logout": {
                        this.sdk.shutdown();
                        Boolean ok = true;
                        ((f_2) result).c(ok);
                        return;
                    }

                    case "setupVideo":
                        ((f_2) result).c(null);
                        return;

                    case "setLocalVideoMute": {
                        NemoSDK sdk = this.sdk;
                        Object mute = call.a("mute");
                        // A missing "mute" unboxes to a NullPointerException, which the outer
                        // catch reports.
                        sdk.setVideoMute((Boolean) mute);
                        ((f_2) result).c(null);
                        return;
                    }

                    case "setLocalMicMute": {
                        NemoSDK sdk2 = this.sdk;
                        Object mute2 = call.a("mute");
                        // enableMic takes "enabled", so the mute flag is inverted: mute=true gives
                        // enableMic(false, true).
                        sdk2.enableMic(!((Boolean) mute2).booleanValue(), true);
                        ((f_2) result).c(null);
                        return;
                    }

                    case "setSpeakerMute": {
                        NemoSDK sdk3 = this.sdk;
                        Object mute3 = call.a("mute");
                        sdk3.setSpeakerMute((Boolean) mute3);
                        ((f_2) result).c(null);
                        return;
                    }

                    case "setSpeakerphoneOn":
                        ((f_2) result).c(null);
                        return;

                    case "setVoiceChangerType": {
                        Integer type = (Integer) call.a("type");
                        // A missing type counts as 0. Only values above 0 enable it, e.g. 3 gives
                        // true, and 0 or -1 give false.
                        int typeValue = type != null ? type.intValue() : 0;
                        if (typeValue > 0) {
                            z = true;
                        }

                        this.sdk.setMicDataByAEReadyEnabled(z);
                        ((f_2) result).c(null);
                        return;
                    }

                    case "requestLayout": {
                        Integer participantId = (Integer) call.a("participantId");
                        // A missing participantId is passed as 0.
                        int intValue = participantId != null ? participantId.intValue() : 0;

                        this.sdk.forceLayout(intValue);
                        ((f_2) result).c(null);
                        return;
                    }

                    case "setContentOrientation":
                        ((f_2) result).c(null);
                        return;

                    case "startAudio":
                        this.sdk.requestAudioMic();
                        ((f_2) result).c(null);
                        return;
                    case "stopAudio":
                        ((f_2) result).c(null);
                        return;
                    case "startScreenCapture": {
                        // Stored before the share starts. Without an activity it is answered at
                        // once with 2 and cleared, so no stale result lingers.
                        screenCaptureResult = (f_2) result;
                        MainActivity act = activity;
                        if (act == null) {
                            ((f_2) result).c(2);
                            screenCaptureResult = null;
                            return;
                        }
                        // Set before the share starts; only stopScreenCapture resets it.
                        screenCapturing = true;
                        ResultCallback cb = new ResultCallback(this, 0);
                        act.resumeScreenShare = false;
                        // pendingResult must be in place before startScreenShare(true) so the
                        // activity can hand its outcome to cb.
                        act.pendingResult = cb;
                        act.startScreenShare(true);
                        return;
                    }

                    case "stopContentSharing":
                        this.sdk.stopCaptureContentAudio();
                        ((f_2) result).c(null);
                        return;
                    case "stopScreenCapture": {
                        // Content audio is stopped before the share service. A failure to stop the
                        // service is ignored and the call is still answered.
                        this.sdk.stopCaptureContentAudio();
                        this.screenCapturing = false;
                        Context act2 = activity;
                        if (act2 == null) {
                            act2 = null;
                        }
                        if (act2 != null) {
                            try {
                                act2.stopService(new Intent(act2, ShareScreenService.class));
                            } catch (Throwable e) {
                                // 停止投屏服务失败时忽略
                            }
                        }

                        ((f_2) result).c(null);
                        return;
                    }

                    case "startContentSharing": {
                        // 使用已授权的 MediaProjection 开始共享内容音频
                        MediaProjection projection = MainActivity.mediaProjection;
                        // Needs the MediaProjection left by an earlier screen share grant; without
                        // it the call fails with "XY_CONTENT_NO_PROJECTION".
                        if (projection == null) {
                            ((f_2) result).b("XY_CONTENT_NO_PROJECTION", "请先调用 startScreenShare 获取 MediaProjection", null);
                            return;
                        }

                        this.sdk.startCaptureContentAudio(projection);
                        ((f_2) result).c(null);
                        return;
                    }

                    case "switchCamera": {
                        NemoSDK sdk4 = this.sdk;
                        Object front = call.a("front");
                        // front=true selects camera 1, false selects 0.
                        sdk4.switchCamera(((Boolean) front).booleanValue() ? 1 : 0);
                        ((f_2) result).c(null);
                        return;
                    }

                    case "enableCustomVideoCapture":
                        setWitnessProtection(call, (f_2) result);
                        return;

                }
            }
            ((f_2) result).a();
        } catch (Throwable th) {
            String str2 = call.a;
            Logger2.logError("XyRtcPlugin", "method "
                    + str2
                    + " failed: "
                    + th.getMessage());
            String message = th.getMessage();
            ((f_2) result).b("XY_RTC_ERROR", message, null);
        }
    }


    /**
     * 启用/关闭 XY 证人保护本地视频注入。开启时：mute SDK 本地视频、启动 CameraHelper 作为本地预览源，
     * 通过 NativeDataSourceManager.putVideoData 注入到 XY SDK 作为本地视频。
     */
    public final void setWitnessProtection(n_2 call, f_2 result) {
        Boolean enable = (Boolean) call.a("enable");
        // A missing "enable" means off.
        boolean on = enable != null ? enable.booleanValue() : false;

        if (on) {
            Context ctx = this.context;
            // Enabling twice does nothing but reply. The flag is set before the camera starts so
            // LocalPreviewSink lets the first frames through.
            if (!WitnessProtection.protectionEnabled) {
                WitnessProtection.protectionEnabled = true;

                String TAG = "XyWitnessProtection";
                String msg = ta.a_2.u("XY 证人保护已开启");
                Logger2.log(2, TAG, msg);
                // 1. mute 掉 SDK 内部采集
                try {
                    NemoSDK sdkX = NemoSDK.getInstance();
                    // If muting fails it is only logged, and the injected camera still starts.
                    sdkX.setVideoMute(true);
                } catch (Throwable e) {
                    Logger2.logError(TAG, "mute local preview 失败: " + e.getMessage());
                }

                // 2. 启动 CameraHelper，NV21 帧 putVideoData 注入
                CameraHelper helper = new CameraHelper(ctx);
                helper.startCamera(new LocalPreviewSink());
                helper.setOpenBlur(true);
                WitnessProtection.protectionCamera = helper;
            }
        } else {
            if (WitnessProtection.protectionEnabled) {
                // The flag is cleared before the camera closes, so frames arriving during shutdown
                // are dropped by the sink.
                WitnessProtection.protectionEnabled = false;
                String TAG33 = "XyWitnessProtection";
                String msg2 = ta.a_2.u("XY 证人保护已关闭");
                Logger2.log(2, TAG33, msg2);

                try {
                    CameraHelper camera = WitnessProtection.protectionCamera;
                    if (camera != null) {
                        camera.closeCamera();
                    }
                } catch (Throwable e) {
                    Logger2.logError(TAG33, "closeCamera 失败: " + e.getMessage());
                }
                // Cleared even when closeCamera threw, so a later enable creates a fresh helper.
                WitnessProtection.protectionCamera = null;

                try {
                    NemoSDK sdkX = NemoSDK.getInstance();
                    // The SDK video is unmuted only after the injected camera is closed.
                    sdkX.setVideoMute(false);
                } catch (Throwable e) {
                    // 恢复 SDK 视频失败时忽略
                }
            }
        }
        // Replies on every path, including the no-op ones.
        result.c(null);
    }


    public final void init(n_2 call, f_2 result) {
        String enterpriseId = (String) call.a("enterpriseId");
        if (enterpriseId == null) {
            enterpriseId = "";
        }
        String clientId = (String) call.a("clientId");
        if (clientId == null) {
            clientId = "";
        }
        String clientSecret = (String) call.a("clientSecret");
        if (clientSecret == null) {
            clientSecret = "";
        }
        String server = (String) call.a("server");
        if (server == null) {
            server = "";
        }
        String httpsPort = (String) call.a("httpsPort");
        if (httpsPort == null) {
            httpsPort = "";
        }
        Settings settings = new Settings(enterpriseId, clientId, clientSecret);
        // An empty server keeps the SDK's default address.
        if (server.length() > 0) {
            settings.setPrivateCloudAddress(server);
        }
        if (httpsPort.length() > 0) {
            // A non-numeric port falls back to 443: "8443" gives 8443, "abc" gives 443.
            int port = 443;
            try {
                port = Integer.parseInt(httpsPort);
            } catch (NumberFormatException e) {
                // 端口不是合法整数时使用默认的 443
            }
            settings.setPrivateHttpsPort(port);
        }
        settings.setEnableAudioPeakMeter(true);
        settings.setEnableLog(true);
        InitCallback initCallback = new InitCallback(this, 8, result);
        // init does not reply itself; the result is handed to initCallback.
        this.sdk.init(this.context, settings, initCallback);
    }

    public final void login(n_2 call, f_2 result) {
        String userId = (String) call.a("userId");
        if (userId == null) {
            userId = "";
        }
        String userName = (String) call.a("userName");
        if (userName == null) {
            userName = "";
        }
        // countryCode 目前未传给 SDK
        String countryCode = (String) call.a("countryCode");

        // Kept for the callback; a second login before completion replaces the earlier result.
        this.loginResult = result;

        CallCallback callback = new CallCallback(this);
        this.sdk.loginExtUserId(userId, "", userName, callback);
    }
}
