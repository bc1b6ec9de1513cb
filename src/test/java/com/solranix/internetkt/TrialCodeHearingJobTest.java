package com.solranix.internetkt;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.solranix.internetkt.host.LoggedIn;
import com.solranix.internetkt.host.Looping;
import com.solranix.internetkt.host.Servers;
import com.solranix.internetkt.ui.kt.login.TCodeToMeetingActivity;
import com.solranix.kt.bean.EtmsConfig;
import com.solranix.kt.constant.CourtFunConfig;
import com.solranix.kt.ui.activity.KtLive;
import com.solranix.kt.ui.activity.login.KtLoginActivity;
import com.solranix.kt.utils.KtSharePreferenceUtil;
import com.solranix.kt.websocket.WebSocketManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * A party's trial code at a court that admits by trial code alone: the hearing's waiting screen,
 * where the court's call is answered.
 */
@RunWith(RobolectricTestRunner.class)
public class TrialCodeHearingJobTest {
    private static final String ID_CARD = "110101197707073456";

    @After
    public void logOut() throws ReflectiveOperationException, InterruptedException {
        LoggedIn.logOut();
    }

    @Test
    public void trialCodeOpensWaitingScreenWhereTheCallIsAnswered() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        new KtSharePreferenceUtil(RuntimeEnvironment.getApplication())
                .setCourtInfo(new Gson().fromJson(Servers.start().court(1003), EtmsConfig.class));
        CourtFunConfig.getInstance().init("{\"trialCodeType\":1,\"trialCodeLogin\":true,\"defaultLoginType\":3}");
        KtLoginActivity login = Robolectric.buildActivity(KtLoginActivity.class).setup().get();
        ((EditText) login.findViewById(com.solranix.kt.R.id.et_trial_code)).setText("TC3001A");
        login.findViewById(com.solranix.kt.R.id.btn_login).performClick();
        Looping.until(() -> shadowOf(login).peekNextStartedActivity() != null, 20);
        Intent waiting = shadowOf(login).getNextStartedActivity();
        assertEquals(TCodeToMeetingActivity.class.getName(), waiting.getComponent().getClassName());

        LoggedIn.bindServices();
        TCodeToMeetingActivity screen = Robolectric.buildActivity(TCodeToMeetingActivity.class, waiting).setup().get();
        TextView caseNumber = screen.findViewById(R.id.case_number);
        Looping.until(() -> caseNumber.getText().length() > 0, 20);
        assertEquals("(2026)东南民初301号", caseNumber.getText().toString());
        assertEquals("正在开庭", ((TextView) screen.findViewById(R.id.trial_status)).getText().toString());
        Looping.until(() -> WebSocketManager.WEB_SOCKET_CONNECTED, 20);

        // The court calls the party in; the party answers.
        Servers.admin("call?trialPlanId=TP3001&idCardNumber=" + ID_CARD, "");
        Looping.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing(), 20);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Looping.until(() -> shadowOf(screen).peekNextStartedActivity() != null, 20);
        Intent hearing = shadowOf(screen).getNextStartedActivity();
        assertEquals(KtLive.class.getName(), hearing.getComponent().getClassName());
        assertEquals("TP3001", hearing.getStringExtra(KtLive.TRIAL_ID));
    }
}
