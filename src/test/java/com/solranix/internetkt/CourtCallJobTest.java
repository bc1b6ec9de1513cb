package com.solranix.internetkt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.solranix.internetkt.host.LoggedIn;
import com.solranix.internetkt.host.Looping;
import com.solranix.internetkt.host.Servers;
import com.solranix.internetkt.host.Toasts;
import com.solranix.kt.R;
import com.solranix.kt.ui.activity.KtLive;
import com.solranix.kt.ui.activity.KtScheduleActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The court's call on the schedule screen, played from the court's side of the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class CourtCallJobTest {

    @After
    public void logOut() throws ReflectiveOperationException, InterruptedException {
        LoggedIn.logOut();
    }

    @Test
    public void callFromAnotherCourtSwitchesThenRefusedThenAccepted() {
        KtScheduleActivity schedule = LoggedIn.schedule(1002, "110101199001011234", "13800000001");
        Looping.until(() -> ((TextView) schedule.findViewById(R.id.tv_list_empty)).getText().length() > 0, 20);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        String call = "call?trialPlanId=TP1001&idCardNumber=110101199001011234";

        // A hearing of another court: switching to it joins the hearing.
        Servers.admin(call, "");
        Looping.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing(), 20);
        AlertDialog switchCourt = (AlertDialog) ShadowDialog.getLatestDialog();
        switchCourt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Looping.until(() -> shadowOf(schedule).peekNextStartedActivity() != null, 20);
        assertEquals(KtLive.class.getName(), shadowOf(schedule).getNextStartedActivity().getComponent().getClassName());
        assertEquals("东江市中级人民法院", ((TextView) schedule.findViewById(R.id.head_title)).getText().toString());

        // Now at that court, the next call rings and asks; the party refuses it.
        Servers.admin(call, "");
        Looping.until(() -> ShadowDialog.getLatestDialog() != switchCourt && ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing(), 20);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Looping.until(() -> "true".equals(Servers.admin("refused?trialPlanId=TP1001&idCardNumber=110101199001011234", null)), 20);
        assertTrue(Toasts.shown(schedule.getString(R.string.refuse_court_call)));

        // And takes the one after.
        Servers.admin(call, "");
        Looping.until(ask::isShowing, 20);
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Looping.until(() -> shadowOf(schedule).peekNextStartedActivity() != null, 20);
        assertEquals(KtLive.class.getName(), shadowOf(schedule).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void callOnTheEvidenceScreenWithdrawnByTheCourt() {
        KtScheduleActivity schedule = LoggedIn.schedule(1001, "110101199001011234", "13800000001");
        // The evidence screen is on top when the court calls.
        EvidenceJobTest.evidence(schedule);
        Servers.admin("call?trialPlanId=TP1001&idCardNumber=110101199001011234", "");
        Looping.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing(), 20);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();

        // The court calls the party out again before it answers: the question goes away.
        Servers.admin("push?idCardNumber=110101199001011234",
                "{\"jpc\":{\"commandType\":\"partyCalledOut\",\"trialPlanId\":\"TP1001\",\"roomID\":\"TP1001\"}}");
        Looping.until(() -> !ask.isShowing(), 20);
    }
}
