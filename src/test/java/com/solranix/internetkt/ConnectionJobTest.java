package com.solranix.internetkt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.solranix.internetkt.host.LoggedIn;
import com.solranix.internetkt.host.Looping;
import com.solranix.internetkt.host.Servers;
import com.solranix.internetkt.host.Toasts;
import com.solranix.kt.R;
import com.solranix.kt.ui.activity.KtLoginSelectCourtActivity;
import com.solranix.kt.ui.activity.KtScheduleActivity;
import com.solranix.kt.utils.KtSharePreferenceUtil;

import org.junit.After;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * The connection to the court after an SMS login: the court's forced logout, the heartbeat's
 * failures, and a push that comes through JPush instead of the push socket.
 */
@RunWith(RobolectricTestRunner.class)
// The push answer is awaited first, on a process that no earlier test has used.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ConnectionJobTest {
    private static final String ID_CARD = "110101199001011234";

    @After
    public void logOut() throws ReflectiveOperationException, InterruptedException {
        LoggedIn.logOut();
    }

    @Test
    public void forcedLogoutOpensCourtScreenWithTip() {
        // The court screen is under the login and the schedule, as the user came.
        ActivityController<KtLoginSelectCourtActivity> court = Robolectric.buildActivity(KtLoginSelectCourtActivity.class).setup();
        LoggedIn.schedule(1001, ID_CARD, "13800000001");
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        Servers.admin("push?idCardNumber=" + ID_CARD, "{\"jpc\":{\"commandType\":\"forceLogout\",\"tip\":\"您的账号已在其他设备登录\"}}");
        Looping.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 20);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(KtLoginSelectCourtActivity.class.getName(), intent.getComponent().getClassName());
        // singleTask: the court screen on the stack gets the intent.
        court.newIntent(intent);
        android.app.AlertDialog tip = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(tip.isShowing());
        assertEquals("您的账号已在其他设备登录", shadowOf(tip).getMessage().toString());
    }

    @Test
    public void heartbeatAfterSessionEndedAsksToLogInAgain() {
        KtScheduleActivity schedule = LoggedIn.schedule(1001, ID_CARD, "13800000001");
        Servers.admin("drop?idCardNumber=" + ID_CARD + "&what=session", "");
        // Three failed heartbeats, then the new key is refused with -2.
        Looping.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing(), 60);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(schedule.getString(R.string.network_disconnected),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void heartbeatsFailingThreeTimesReKeyAndGoOn() {
        KtScheduleActivity schedule = LoggedIn.schedule(1001, ID_CARD, "13800000001");
        KtSharePreferenceUtil prefs = new KtSharePreferenceUtil(RuntimeEnvironment.getApplication());
        String key = prefs.getAesKey();
        Servers.admin("drop?idCardNumber=" + ID_CARD + "&what=key", "");
        // The third failure clears the key, then a new one comes.
        Looping.until(() -> prefs.getAesKey() != null && !prefs.getAesKey().isEmpty() && !key.equals(prefs.getAesKey()), 60);

        // Commands to the court work again under the new key.
        ListView list = schedule.findViewById(R.id.listView);
        Looping.until(() -> list.getAdapter().getCount() == 2, 20);
        list.getAdapter().getView(0, null, list).findViewById(R.id.tv_apply).performClick();
        Looping.until(() -> Toasts.shown(schedule.getString(R.string.apply_meetting_request)), 20);
    }

    @Test
    public void jpushMessageReachesTheSchedule() {
        LoggedIn.schedule(1001, ID_CARD, "13800000001");
        // The host's part: the JPush SDK hands its custom message to the app's receiver.
        Intent message = new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED")
                .addCategory(RuntimeEnvironment.getApplication().getPackageName())
                .setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra("cn.jpush.android.MESSAGE",
                        "{\"jpc\":{\"commandType\":\"returnRequestMeetingResult\",\"message\":\"极光推送的答复\",\"result\":1}}");
        RuntimeEnvironment.getApplication().sendBroadcast(message);
        Looping.until(() -> Toasts.shown("极光推送的答复"), 20);
    }
}
