package com.solranix.internetkt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.lang.reflect.Field;

import com.google.gson.Gson;
import com.solranix.internetkt.host.Looping;
import com.solranix.internetkt.host.Servers;
import com.solranix.internetkt.host.Toasts;
import com.solranix.kt.R;
import com.solranix.kt.bean.EtmsConfig;
import com.solranix.kt.constant.CourtFunConfig;
import com.solranix.kt.service.HeartbeatService;
import com.solranix.kt.ui.activity.KtLive;
import com.solranix.kt.ui.activity.KtScheduleActivity;
import com.solranix.kt.ui.activity.login.KtLoginActivity;
import com.solranix.kt.utils.KtSharePreferenceUtil;
import com.solranix.kt.websocket.WebSocketManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

/** The trial schedule after an SMS login: the party's plans at the court, asking to join, logging out. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleJobTest {
    private static ServiceController<HeartbeatService> heartbeat;

    /**
     * One process runs every test here: the user is logged out, which ends the heartbeat's loop,
     * and the push socket's singleton goes with the service.
     */
    @After
    public void logOut() throws ReflectiveOperationException {
        new KtSharePreferenceUtil(RuntimeEnvironment.getApplication()).setLogin(false);
        heartbeat.destroy();
        Field instance = WebSocketManager.class.getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    private static KtScheduleActivity loggedIn(int courtCode, String idCard, String phone) {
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
        // The host's part: Robolectric creates no service on bindService, so the heartbeat service
        // is created here and handed to the screen's binding.
        heartbeat = Robolectric.buildService(HeartbeatService.class).create();
        HeartbeatService heart = heartbeat.get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), HeartbeatService.class), heart.onBind(schedule));
        return Robolectric.buildActivity(KtScheduleActivity.class, schedule).setup().get();
    }

    private static String smsSent(String phone) {
        try {
            return Servers.admin("sms?cellNumber=" + phone, null);
        } catch (IllegalStateException notYet) {
            return null;
        }
    }

    @Test
    public void plansListedThenApplyAndLogout() {
        KtScheduleActivity schedule = loggedIn(1001, "110101199001011234", "13800000001");
        ListView list = schedule.findViewById(R.id.listView);
        Looping.until(() -> list.getAdapter().getCount() == 2, 20);
        TextView caseNumber = list.getAdapter().getView(0, null, list).findViewById(R.id.case_num);
        assertEquals("(2026)东01民初101号", caseNumber.getText().toString());

        // The hearing on air: the party asks to join it.
        list.getAdapter().getView(0, null, list).findViewById(R.id.tv_apply).performClick();
        Looping.until(() -> Toasts.shown(schedule.getString(R.string.apply_meetting_request)), 20);
        // The court's answer comes later on the push socket.
        Looping.until(() -> Toasts.shown("法官已同意您的入会申请"), 20);

        schedule.onBackPressed();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Looping.idle();
        assertTrue(schedule.isFinishing());
    }

    @Test
    public void courtCallRefusedThenAcceptedOpensHearing() {
        KtScheduleActivity schedule = loggedIn(1001, "110101199001011234", "13800000001");
        ListView list = schedule.findViewById(R.id.listView);
        Looping.until(() -> list.getAdapter().getCount() == 2, 20);
        String call = "call?trialPlanId=TP1001&idCardNumber=110101199001011234";

        Servers.admin(call, "");
        Looping.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 20);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Looping.until(() -> "true".equals(Servers.admin("refused?trialPlanId=TP1001&idCardNumber=110101199001011234", null)), 20);
        assertTrue(Toasts.shown(schedule.getString(R.string.refuse_court_call)));

        // The user allows what a hearing needs, and takes the next call.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        Servers.admin(call, "");
        Looping.until(ask::isShowing, 20);
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Looping.until(() -> shadowOf(schedule).peekNextStartedActivity() != null, 20);
        assertEquals(KtLive.class.getName(), shadowOf(schedule).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void callFromAnotherCourtSwitchesCourtThenOpensHearing() {
        KtScheduleActivity schedule = loggedIn(1002, "110101199001011234", "13800000001");
        Looping.until(() -> ((TextView) schedule.findViewById(R.id.tv_list_empty)).getText().length() > 0, 20);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);

        Servers.admin("call?trialPlanId=TP1001&idCardNumber=110101199001011234", "");
        Looping.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 20);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Looping.until(() -> shadowOf(schedule).peekNextStartedActivity() != null, 20);
        assertEquals(KtLive.class.getName(), shadowOf(schedule).getNextStartedActivity().getComponent().getClassName());
        assertEquals("东江市中级人民法院", ((TextView) schedule.findViewById(R.id.head_title)).getText().toString());
    }

    @Test
    public void noPlansAtCourtShowsEmptyText() {
        KtScheduleActivity schedule = loggedIn(2001, "110101199001011234", "13800000001");
        TextView empty = schedule.findViewById(R.id.tv_list_empty);
        Looping.until(() -> empty.getText().length() > 0, 20);
        assertEquals("北岭县人民法院暂无排期", empty.getText().toString());
        assertEquals(0, ((ListView) schedule.findViewById(R.id.listView)).getAdapter().getCount());
    }
}
