package com.solranix.internetkt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.solranix.baselibrary.utils.SpCacheUtilsKt;
import com.solranix.internetkt.application.MyApplication;
import com.solranix.internetkt.host.Looping;
import com.solranix.internetkt.host.Servers;
import com.solranix.common.dialog.UpdateDialog;
import com.solranix.internetkt.ui.main.MainActivity;
import com.solranix.internetkt.ui.splash.WelComeActivity;
import com.solranix.internetkt.widget.dialog.ConfirmPrivacyDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start job: the launcher asks for privacy consent on the first run, then (with no update
 * to offer) counts down into the home screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartJobTest {

    @Before
    public void servers() {
        Servers.start();
    }

    @Test
    public void firstRunAcceptedOpensHomeScreenWithVersion() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        ActivityController<WelComeActivity> welcome = Robolectric.buildActivity(WelComeActivity.class).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ConfirmPrivacyDialog);

        dialog.findViewById(R.id.privacy_dialog_tv_sure).performClick();
        assertFalse(SpCacheUtilsKt.getIsFirstInApp());

        Looping.until(() -> welcome.get().isFinishing(), 30);
        Intent next = shadowOf(welcome.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity home = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        TextView version = home.findViewById(R.id.tv_version_name);
        assertEquals("V1.0.0", version.getText().toString());
    }

    @Test
    public void declinedPrivacyClosesTheApp() {
        WelComeActivity welcome = Robolectric.buildActivity(WelComeActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.privacy_dialog_tv_cancel).performClick();

        assertTrue(welcome.isFinishing());
        assertTrue(SpCacheUtilsKt.getIsFirstInApp());
        assertNull(shadowOf(welcome).getNextStartedActivity());
    }

    @Test
    public void laterRunAsksNoConsent() {
        SpCacheUtilsKt.saveIsFirstInApp(false);
        WelComeActivity welcome = Robolectric.buildActivity(WelComeActivity.class).setup().get();

        assertNull(ShadowDialog.getLatestDialog());
        Looping.until(welcome::isFinishing, 30);
        assertEquals(MainActivity.class.getName(),
                shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void newerVersionOnTheServerIsOffered() {
        Servers.admin("state?path=app.newVersion", "\"1.0.1\"");
        try {
            SpCacheUtilsKt.saveIsFirstInApp(false);
            WelComeActivity welcome = Robolectric.buildActivity(WelComeActivity.class).setup().get();
            Looping.until(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog, 30);
            assertFalse(welcome.isFinishing());

            // "以后再说" goes on to the home screen.
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
            Looping.until(welcome::isFinishing, 30);
        } finally {
            Servers.admin("state?path=app.newVersion", "\"1.0.0\"");
        }
    }

    @Test
    public void homeScreenEntersOnlyWithPrivacyAgreed() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.btn_enter_app).performClick();
        assertEquals("请先阅读并同意《隐私政策》", ShadowToast.getTextOfLatestToast());
    }
}
