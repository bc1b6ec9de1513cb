package com.solranix.internetkt.host;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.widget.EditText;

import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.solranix.kt.R;
import com.solranix.kt.bean.EtmsConfig;
import com.solranix.kt.constant.CourtFunConfig;
import com.solranix.kt.service.HeartbeatService;
import com.solranix.kt.ui.activity.KtScheduleActivity;
import com.solranix.kt.ui.activity.login.KtLoginActivity;
import com.solranix.kt.utils.KtSharePreferenceUtil;
import com.solranix.kt.websocket.WebSocketManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.lang.reflect.Field;

/**
 * A party logged in by SMS code at a court, on the schedule screen with the heartbeat service and
 * the push socket running, as the login screen leaves it.
 */
public final class LoggedIn {
    private static ServiceController<HeartbeatService> heartbeat;
    private static ActivityController<KtScheduleActivity> screen;

    private LoggedIn() {
    }

    public static KtScheduleActivity schedule(int courtCode, String idCard, String phone) {
        // utilcode follows this test's Application before any screen opens, so that its stack of
        // activities (the top one decides who answers a call) holds this test's screens only.
        Utils.getApp();
        new KtSharePreferenceUtil(RuntimeEnvironment.getApplication())
                .setCourtInfo(new Gson().fromJson(Servers.start().court(courtCode), EtmsConfig.class));
        CourtFunConfig.getInstance().init("{\"validCodeLogin\":true,\"defaultLoginType\":1,\"im\":true}");
        KtLoginActivity login = Robolectric.buildActivity(KtLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_tel_number)).setText(phone);
        ((EditText) login.findViewById(R.id.et_id_number)).setText(idCard);
        login.findViewById(R.id.btn_verification).performClick();
        String[] sms = new String[1];
        Looping.until(() -> (sms[0] = smsSent(phone)) != null, 20);
        ((EditText) login.findViewById(R.id.et_verification)).setText(sms[0]);
        login.findViewById(R.id.btn_login).performClick();
        Looping.until(() -> shadowOf(login).peekNextStartedActivity() != null, 20);
        Intent schedule = shadowOf(login).getNextStartedActivity();
        screen = Robolectric.buildActivity(KtScheduleActivity.class, schedule);
        bindServices();
        screen.setup();
        // The push socket is open before anything else happens, so that logOut closes it.
        Looping.until(() -> WebSocketManager.WEB_SOCKET_CONNECTED, 20);
        return screen.get();
    }

    /**
     * The host's part for a screen after login: Robolectric creates no service on bindService, so
     * the heartbeat service and the download service are created here and handed to the screen's
     * bindings.
     */
    public static void bindServices() {
        heartbeat = Robolectric.buildService(HeartbeatService.class).create();
        Intent binding = new Intent(RuntimeEnvironment.getApplication(), HeartbeatService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(binding,
                new ComponentName(RuntimeEnvironment.getApplication(), HeartbeatService.class), heartbeat.get().onBind(binding));
        Downloads.serve();
    }

    /**
     * Every test of a class runs in one process here: the user is logged out, which ends the
     * heartbeat's loop, the schedule screen closes (its bindings and subscriptions with it), and the
     * push socket's singleton goes with the service.
     */
    public static void logOut() throws ReflectiveOperationException, InterruptedException {
        new KtSharePreferenceUtil(RuntimeEnvironment.getApplication()).setLogin(false);
        if (screen != null) {
            screen.destroy();
            screen = null;
        }
        heartbeat.destroy();
        Field instance = WebSocketManager.class.getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        // The socket's ping thread, interrupted as the service went, may still ping once: it ends
        // before the singleton goes, so that it makes no new one for the next test.
        Field pinger = WebSocketManager.class.getDeclaredField("mHeartThread");
        pinger.setAccessible(true);
        Thread thread = instance.get(null) == null ? null : (Thread) pinger.get(instance.get(null));
        if (thread != null) {
            thread.join(20_000);
        }
        instance.set(null, null);
        WebSocketManager.WEB_SOCKET_CONNECTED = false;
    }

    private static String smsSent(String phone) {
        try {
            return Servers.admin("sms?cellNumber=" + phone, null);
        } catch (IllegalStateException notYet) {
            return null;
        }
    }
}
