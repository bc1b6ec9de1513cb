package com.solranix.kt.mvp.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;
import com.solranix.internetkt.host.Looping;
import com.solranix.internetkt.host.Servers;
import com.solranix.kt.bean.EtmsConfig;
import com.solranix.kt.bean.ReqLogin;
import com.solranix.kt.bean.ReqPrivateKey;
import com.solranix.kt.bean.ReqTrialCodeGetMeetData;
import com.solranix.kt.bean.ReqVerificationCode;
import com.solranix.kt.bean.ResAesKey;
import com.solranix.kt.bean.ResLogin;
import com.solranix.kt.bean.ResTrialCodeMeetData;
import com.solranix.kt.enums.ReqType;
import com.solranix.kt.mvp.presenter.contract.KtLoginContract;
import com.solranix.kt.utils.KtSharePreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's login networking against the court server: the SMS code, the login with the cloud's
 * court address, then the RSA key and the AES key of the session.
 */
@RunWith(RobolectricTestRunner.class)
public class KtLoginPresenterTest {
    private static final String ID_CARD = "110101199001011234";
    private static final String PHONE = "13800000001";

    /** What the presenter reported, in the fields its callbacks fill. */
    private static class Answers implements KtLoginContract.IActivity {
        Object verCode;
        ResLogin login;
        String loginError;
        ResAesKey aesKey;
        String keyError;

        public void success(ReqType reqType, Object object) {
        }

        public void fail(ReqType reqType, String error) {
            keyError = error;
        }

        public void onGetVerCodeAction(ReqType reqType, Object object, String error) {
            verCode = object != null ? object : error;
        }

        public void onKeyBack(ReqType reqType, ResAesKey resAesKey, String error) {
            aesKey = resAesKey;
            keyError = error;
        }

        public void onLogin(ReqType reqType, ResLogin resLogin, String error) {
            login = resLogin;
            loginError = error;
        }

        public void onGetCloudEtms(ReqType reqType, ReqLogin reqLogin, String error) {
            loginError = error;
        }

        public void onTrialCodeMeetData(ResTrialCodeMeetData data, String error) {
        }

        public void etmsUrlChange(String oldEtmsUrl) {
        }
    }

    private static ReqLogin login(String code) {
        ReqLogin login = new ReqLogin();
        login.courtCode = "1001";
        login.idCardNumber = ID_CARD;
        login.cellNumber = PHONE;
        login.loginPattern = 1;
        login.verificationCode = code;
        return login;
    }

    @Test
    public void smsLoginExchangesKeys() {
        KtSharePreferenceUtil prefs = new KtSharePreferenceUtil(RuntimeEnvironment.getApplication());
        prefs.setCourtInfo(new Gson().fromJson(Servers.start().court(1001), EtmsConfig.class));
        Answers answers = new Answers();
        KtLoginPresenter presenter = new KtLoginPresenter(RuntimeEnvironment.getApplication(), answers);

        ReqVerificationCode sms = new ReqVerificationCode();
        sms.courtCode = "1001";
        sms.idCardNumber = ID_CARD;
        sms.cellNumber = PHONE;
        presenter.getVerCodeAction(sms);
        Looping.until(() -> answers.verCode != null, 20);

        // A wrong code is refused with the court server's words.
        presenter.getEtmsConfigAndLogin(login("000000x"));
        Looping.until(() -> answers.loginError != null, 20);
        assertEquals("1 & 验证码错误", answers.loginError);

        presenter.getEtmsConfigAndLogin(login(Servers.admin("sms?cellNumber=" + PHONE, null)));
        Looping.until(() -> answers.login != null, 20);
        assertEquals("张明", answers.login.partyName);

        ReqPrivateKey key = new ReqPrivateKey();
        key.courtCode = "1001";
        key.idCardNumber = ID_CARD;
        key.cellNumber = PHONE;
        presenter.getRsaKey(key);
        Looping.until(() -> answers.aesKey != null || answers.keyError != null, 20);
        assertNull(answers.keyError);
        assertEquals(16, answers.aesKey.key.length());
        assertEquals(answers.aesKey.key, prefs.getAesKey());
        assertNotNull(prefs.getRsaKey());
    }
}
