package com.solranix.internetkt;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.solranix.internetkt.host.Looping;
import com.solranix.internetkt.host.Servers;
import com.solranix.internetkt.host.Toasts;
import com.solranix.kt.bean.EtmsConfig;
import com.solranix.kt.constant.CourtFunConfig;
import com.solranix.kt.ui.activity.KtRegisterActivity;
import com.solranix.kt.ui.activity.KtRegisterSuccessActivity;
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
    public void faceLoginOfRegisteredPartyOpensSchedule() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        login.findViewById(com.solranix.kt.R.id.ll_login_face).performClick();
        Looping.idle();
        type(com.solranix.kt.R.id.et_id_number, ID_CARD);
        login.findViewById(com.solranix.kt.R.id.btn_login_face).performClick();
        Looping.until(() -> started(login) != null, 20);
        assertEquals(KtScheduleActivity.class.getName(), started(login).getComponent().getClassName());
    }

    @Test
    public void faceOfUnregisteredPartyIsAskedToRegister() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        login.findViewById(com.solranix.kt.R.id.ll_login_face).performClick();
        Looping.idle();
        type(com.solranix.kt.R.id.et_id_number, "110101198505052345");
        login.findViewById(com.solranix.kt.R.id.btn_login_face).performClick();
        View register = login.findViewById(com.solranix.kt.R.id.ll_no_auth);
        Looping.until(() -> register.getVisibility() == View.VISIBLE, 20);
        assertEquals(login.getString(com.solranix.kt.R.string.toast_no_register), Toasts.latest());
        assertEquals(null, started(login));
    }

    @Test
    public void registrationWithFaceOpensSchedule() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        login.findViewById(com.solranix.kt.R.id.tv_register).performClick();
        KtRegisterActivity register = Robolectric.buildActivity(KtRegisterActivity.class, started(login)).setup().get();
        ((EditText) register.findViewById(com.solranix.kt.R.id.et_name)).setText("赵新");
        ((EditText) register.findViewById(com.solranix.kt.R.id.et_id_number)).setText("110101199202024567");
        ((EditText) register.findViewById(com.solranix.kt.R.id.et_tel_number)).setText("13800000009");
        register.findViewById(com.solranix.kt.R.id.btn_register).performClick();
        Looping.until(() -> started(register) != null, 20);
        KtRegisterSuccessActivity done = Robolectric.buildActivity(KtRegisterSuccessActivity.class, started(register)).setup().get();
        done.findViewById(com.solranix.kt.R.id.btn_enter_into).performClick();
        assertEquals(KtScheduleActivity.class.getName(), started(done).getComponent().getClassName());
    }

    @Test
    public void trialCodeWithIdCardOpensSchedule() {
        login.findViewById(com.solranix.kt.R.id.ll_login_trial_code).performClick();
        Looping.idle();
        type(com.solranix.kt.R.id.et_tel_number, PHONE);
        type(com.solranix.kt.R.id.et_id_number, ID_CARD);
        type(com.solranix.kt.R.id.et_trial_code, "TC1001A");
        login.findViewById(com.solranix.kt.R.id.btn_login).performClick();
        Looping.until(() -> started(login) != null, 20);
        assertEquals(KtScheduleActivity.class.getName(), started(login).getComponent().getClassName());
    }

    @Test
    public void witnessTrialCodeAloneOpensSchedule() {
        // The user allows what a hearing needs.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        CourtFunConfig.getInstance().init("{\"trialCodeType\":1,\"trialCodeLogin\":true,\"defaultLoginType\":3}");
        KtLoginActivity codeOnly = Robolectric.buildActivity(KtLoginActivity.class).setup().get();
        assertEquals(View.GONE, codeOnly.findViewById(com.solranix.kt.R.id.ll_input_id_number).getVisibility());
        ((EditText) codeOnly.findViewById(com.solranix.kt.R.id.et_trial_code)).setText("TC1002W");
        codeOnly.findViewById(com.solranix.kt.R.id.btn_login).performClick();
        Looping.until(() -> started(codeOnly) != null, 20);
        assertEquals(KtScheduleActivity.class.getName(), started(codeOnly).getComponent().getClassName());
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

    @Test
    public void courtTheCloudNoLongerServesIsRefusedAndKept() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        // The court chosen earlier is gone from the cloud's list.
        KtSharePreferenceUtil prefs = new KtSharePreferenceUtil(RuntimeEnvironment.getApplication());
        EtmsConfig gone = prefs.getCourtInfo();
        gone.setCourtCode(9999);
        prefs.setCourtInfo(gone);
        CourtFunConfig.getInstance().init("{\"trialCodeType\":1,\"trialCodeLogin\":true,\"defaultLoginType\":3}");
        KtLoginActivity codeOnly = Robolectric.buildActivity(KtLoginActivity.class).setup().get();
        ((EditText) codeOnly.findViewById(com.solranix.kt.R.id.et_trial_code)).setText("TC1002W");
        codeOnly.findViewById(com.solranix.kt.R.id.btn_login).performClick();
        Looping.until(() -> "法院不存在".equals(Toasts.latest()), 20);
        assertEquals(9999, prefs.getCourtInfo().getCourtCode());
        assertEquals(null, started(codeOnly));
    }
}
