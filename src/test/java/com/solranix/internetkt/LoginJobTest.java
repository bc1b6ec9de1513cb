package com.solranix.internetkt;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.Gson;
import com.solranix.internetkt.host.Looping;
import com.solranix.internetkt.host.Servers;
import com.solranix.internetkt.host.Toasts;
import com.solranix.kt.bean.EtmsConfig;
import com.solranix.kt.constant.CourtFunConfig;
import com.solranix.kt.ui.activity.KtScheduleActivity;
import com.solranix.kt.ui.activity.login.KtLoginActivity;
import com.solranix.kt.utils.KtSharePreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Logging in at the chosen court: the ways the court's config enables, against the court server.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {
    private static final String ID_CARD = "110101199001011234";
    private static final String PHONE = "13800000001";

    private KtLoginActivity login;

    /** The court chosen as the court screen leaves it: the court and its function config. */
    @Before
    public void courtChosen() {
        Servers.start();
        KtSharePreferenceUtil prefs = new KtSharePreferenceUtil(RuntimeEnvironment.getApplication());
        prefs.setCourtInfo(new Gson().fromJson(Servers.start().court(1001), EtmsConfig.class));
        CourtFunConfig.getInstance().init("{\"trialCodeType\":2,\"faceLogin\":true,\"trialCodeLogin\":true,"
                + "\"validCodeLogin\":true,\"defaultLoginType\":1}");
        login = Robolectric.buildActivity(KtLoginActivity.class).setup().get();
    }

    private void type(int id, String text) {
        ((EditText) login.findViewById(id)).setText(text);
    }

    private static Intent started(Activity activity) {
        return shadowOf(activity).peekNextStartedActivity();
    }

    @Test
    public void smsCodeLoginOpensSchedule() {
        type(com.solranix.kt.R.id.et_tel_number, PHONE);
        type(com.solranix.kt.R.id.et_id_number, ID_CARD);
        login.findViewById(com.solranix.kt.R.id.btn_verification).performClick();
        Looping.until(() -> !login.findViewById(com.solranix.kt.R.id.btn_verification).isEnabled(), 20);

        type(com.solranix.kt.R.id.et_verification, Servers.admin("sms?cellNumber=" + PHONE, null));
        login.findViewById(com.solranix.kt.R.id.btn_login).performClick();
        Looping.until(() -> started(login) != null, 20);
        assertEquals(KtScheduleActivity.class.getName(), started(login).getComponent().getClassName());
    }

    @Test
    public void wrongSmsCodeIsRefused() {
        type(com.solranix.kt.R.id.et_tel_number, PHONE);
        type(com.solranix.kt.R.id.et_id_number, ID_CARD);
        login.findViewById(com.solranix.kt.R.id.btn_verification).performClick();
        Looping.until(() -> !login.findViewById(com.solranix.kt.R.id.btn_verification).isEnabled(), 20);

        type(com.solranix.kt.R.id.et_verification, "000000x");
        login.findViewById(com.solranix.kt.R.id.btn_login).performClick();
        Looping.until(() -> "1 & 验证码错误".equals(Toasts.latest()), 20);
        assertEquals(null, started(login));
    }
}
