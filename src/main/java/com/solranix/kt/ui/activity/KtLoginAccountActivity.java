/*
 * Drives phone-and-verification-code login for the court saved earlier in spUtil. init builds the
 * presenter, restores the saved court and any saved phone or ID number, wires the views and
 * creates the resend countdown. A login click sends a ReqLogin, and the presenter answers through
 * success or fail. success then runs a fixed chain: REQ_LOGIN saves UserInfo and asks for the RSA
 * key, REQ_PRIVATE_KEY stores the key and the login flag and asks for the AES key, and REQ_AES
 * opens the schedule page and returns RESULT_OK. cellNum and idNum, captured at the login click,
 * are reused by both key requests.
 */
package com.solranix.kt.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.solranix.common.utils.StringUtils;
import com.solranix.kt.R;
import com.solranix.kt.base.KtBasePermissionActivity;
import com.solranix.kt.constant.CourtFunConfig;
import com.solranix.kt.constant.KtConstant;
import com.solranix.kt.model.bean.BodySelectCourt;
import com.solranix.kt.model.bean.ReqAesKey;
import com.solranix.kt.model.bean.ReqLogin;
import com.solranix.kt.model.bean.ReqPrivateKey;
import com.solranix.kt.model.bean.ReqVerificationCode;
import com.solranix.kt.model.bean.ResLogin;
import com.solranix.kt.model.bean.ResPrivateKey;
import com.solranix.kt.model.bean.UserInfo;
import com.solranix.kt.presenter.KtLoginPresenter;
import com.solranix.kt.presenter.contract.KtLoginContract;

import java.util.Locale;

/**
 * 账号登录页面
 */
public class KtLoginAccountActivity extends KtBasePermissionActivity implements KtLoginContract.IActivity, View.OnClickListener {

    private final String TAG = getClass().getName();

    // EditText
    private EditText etIdNumber, etTelNumber, etVerification;
    private Button btnVerification; // 验证码按钮

    // 60s倒计时
    private static final int COUNT_DOWN_DURATION = 60;
    /**
     * Seconds left on the resend button; each timer tick lowers it by one, and
     * setButtonStyle(false) puts it back to COUNT_DOWN_DURATION.
     */
    private int time = COUNT_DOWN_DURATION;

    /**
     * Snapshot of the inputs taken when login is clicked; requestRsa and requestAes send these
     * values rather than reading the fields again.
     */
    private String cellNum, idNum;
    private CountDownTimer countDownTimer;
    private KtLoginContract.IPresenter mLoginPresenter;
    /**
     * Null when no court was saved; the verification and login clicks stop with a toast in that
     * case, and the face-login entry stays hidden.
     */
    protected BodySelectCourt.CourtInfo currentCourtInfo; // 保存选择的法院信息


    @Override
    protected int setLayoutRes() {
        return R.layout.kt_activity_login_acount;
    }

    @Override
    protected void init() {
        // Every network request on this page goes through this presenter, and its results come
        // back to success and fail.
        mLoginPresenter = new KtLoginPresenter(ctx, this);
        currentCourtInfo = spUtil.getCourtInfo();
        UserInfo userInfo = spUtil.getUserInfo(); // 获取用户的个人信息
        // Views are bound before the prefill below, because etTelNumber and etIdNumber stay null
        // until findViewById runs.
        findViewById();
        // Prefills when at least one of phone or ID is stored, writing both fields from the stored
        // UserInfo.
        if (userInfo != null && (!StringUtils.isEmpty(userInfo.cellNumber) || !StringUtils.isEmpty(userInfo.idCardNumber))) {
            etTelNumber.setText(userInfo.cellNumber);
            etIdNumber.setText(userInfo.idCardNumber);
        }
        // Creates the single CountDownTimer that the verification click starts and
        // setButtonStyle(false) cancels.
        initTimerTask();
    }


    private void findViewById() {
        etIdNumber = findViewById(R.id.et_id_number);
        etTelNumber = findViewById(R.id.et_tel_number);
        etVerification = findViewById(R.id.et_verification);
        btnVerification = findViewById(R.id.btn_verification);

        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.btn_login).setOnClickListener(this);
        btnVerification.setOnClickListener(this);
        // Hiding this field goes together with the isLoginIdCard checks in onClick, which skip ID
        // validation when the option is off.
        findViewById(R.id.ll_input_id_number).setVisibility(CourtFunConfig.getInstance().isLoginIdCard() ? View.VISIBLE : View.GONE); // 登录方式的身份证号码输入框

        // 设备检测
        TextView tvDevicesTest = findViewById(R.id.tv_devices_test);
        tvDevicesTest.setOnClickListener(this);
        tvDevicesTest.setVisibility(CourtFunConfig.getInstance().isDeviceTest() ? View.VISIBLE : View.GONE);

        // 试用代码登录
        LinearLayout llLoginTrialCode = findViewById(R.id.ll_login_trial_code);
        llLoginTrialCode.setOnClickListener(this);
        llLoginTrialCode.setVisibility(CourtFunConfig.getInstance().isTrialCoeLogin() ? View.VISIBLE : View.GONE);
        findViewById(R.id.view).setVisibility(CourtFunConfig.getInstance().isTrialCoeLogin() ? View.VISIBLE : View.GONE);

        // 用户人脸识别登录
        LinearLayout llLoginFace = findViewById(R.id.ll_login_face);
        llLoginFace.setOnClickListener(this);
        llLoginFace.setVisibility(currentCourtInfo != null && currentCourtInfo.isEnableFaceLogin() ? View.VISIBLE : View.GONE);
        // This second write to R.id.view replaces the trial-code one above, so the divider shows
        // only when the saved court enables face login.
        findViewById(R.id.view).setVisibility(currentCourtInfo != null && currentCourtInfo.isEnableFaceLogin() ? View.VISIBLE : View.GONE);
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) { // 返回
            finish();
        } else if (id == R.id.btn_verification) { // 获取验证码
            String telNum = etTelNumber.getText().toString().trim();
            String idNum = etIdNumber.getText().toString().trim();
            // Only the length is checked: exactly 11 characters are needed, so a 10-character
            // entry is rejected and digits are not verified.
            if (telNum.length() != 11) {
                ToastUtils.showShort(getString(R.string.please_input_right_phone_num));
                return;
            }
            // The 18-character ID check applies only when configuration shows the ID field.
            if (CourtFunConfig.getInstance().isLoginIdCard() && !RegexUtils.isIDCard18(idNum)) {
                ToastUtils.showShort(getString(R.string.please_input_right_id));
                return;
            }
            if (currentCourtInfo == null) {
                ToastUtils.showShort(R.string.please_input_court);
                return;
            }
            getVerCodeRequest(); // 获取验证码
            // The countdown starts as soon as the request is sent, without waiting for the
            // presenter's reply, so the button stays locked for 60 s whatever the outcome.
            countDownTimer.start(); // 启动获取验证码倒计时
        } else if (id == R.id.btn_login) { // 登录
            // 校验数据的合法性
            if (currentCourtInfo == null) {
                ToastUtils.showShort(R.string.please_input_court);
                return;
            }
            // Kept in fields rather than locals because the RSA and AES requests issued later from
            // success reuse them.
            cellNum = etTelNumber.getText().toString().trim();
            idNum = etIdNumber.getText().toString().trim();
            String verCode = etVerification.getText().toString().trim();
            if (CourtFunConfig.getInstance().isLoginIdCard() && !RegexUtils.isIDCard18(idNum)) {
                ToastUtils.showShort(getString(R.string.please_input_right_id));
                return;
            }
            if (cellNum.length() != 11) {
                ToastUtils.showShort(getString(R.string.please_input_right_phone_num));
                return;
            }
            if (StringUtils.isEmpty(verCode)) {
                ToastUtils.showShort(getString(R.string.please_input_right_ver_code));
                return;
            }
            showLoadingDialog("");
            // 发送登录请求
            ReqLogin login = new ReqLogin();
            login.cellNumber = cellNum;
            login.idCardNumber = idNum;
            login.verificationCode = verCode;
            // Concatenating an empty string turns the court code into the String the request
            // carries.
            login.courtCode = currentCourtInfo.getCourtCode() + "";
            // Pattern 1 marks code-based login; the face page sends 2 with an empty code.
            login.loginPattern = 1;
            mLoginPresenter.loginAction(login);
        } else if (id == R.id.ll_login_face) { // 人脸识别登录
            // FLAG_ACTIVITY_FORWARD_RESULT hands this page's pending result to the face page, so
            // finishing here still lets the original caller receive that page's result.
            ARouter.getInstance()
                    .build("/kt/kt_login_face")
                    .withFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
                    .navigation(this);
            finish();
        } else if (id == R.id.ll_login_trial_code) { // 试用代码登录
            ARouter.getInstance()
                    .build("/kt/kt_login_trial_code")
                    .withFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
                    .navigation(this);
            finish();
        } else if (id == R.id.tv_devices_test) { // 设备检测
            ARouter.getInstance().build("/kt/kt_devices_test_main").navigation(this);
        }
    }


    @Override
    public void success(KtConstant.ReqType type, Object body) {
        // The dialog is closed on every callback, so it is not shown while the RSA and AES key
        // requests of the chain run.
        closeLoadingDialog();
        if (type == KtConstant.ReqType.REQ_LOGIN) { // 登录成功
            ResLogin resLogin = ((ResLogin) body);
            Log.e(TAG, "登录成功");
            // 保存用户信息
            UserInfo userInfo = new UserInfo();
            userInfo.key = resLogin.key;
            userInfo.sig = resLogin.sig;
            userInfo.tencentLoginName = resLogin.tencentLoginName;
            userInfo.partyName = resLogin.partyName;
            userInfo.cellNumber = etTelNumber.getText().toString();
            userInfo.idCardNumber = etIdNumber.getText().toString();
            userInfo.courtCode = currentCourtInfo.getCourtCode() + "";
            userInfo.timestamp = resLogin.timestamp;
            userInfo.localtimestamp = System.currentTimeMillis();
            // UserInfo has to be saved before requestRsa, because the RSA and AES requests read
            // its timestamp back from spUtil.
            spUtil.setUserInfo(userInfo);
            requestRsa(); // 登录成功后，在请求服务器密钥
        } else if (type == KtConstant.ReqType.REQ_PRIVATE_KEY) {
            ResPrivateKey resPrivateKey = ((ResPrivateKey) body);
            // 保存私钥
            UserInfo userInfo = spUtil.getUserInfo();
            userInfo.key = resPrivateKey.key;
            spUtil.setPrivateKey(resPrivateKey.key);
            spUtil.setUserInfo(userInfo);
            spUtil.setLogin(true);
            requestAes();
        } else if (type == KtConstant.ReqType.REQ_AES) { // AES密钥请求完成
            // 跳转到首页
            startActivity(new Intent(ctx, KtScheduleActivity.class));
            setResult(Activity.RESULT_OK); // 设置返回成功
            finish();
        }
    }

    @Override
    public void fail(KtConstant.ReqType type, String msg) {
        closeLoadingDialog();
        // Transport errors are matched by substring, so a message containing
        // 'SocketTimeoutException' shows the generic network text, while any other message is
        // shown as received.
        if (msg.contains("protocol length does not satisfy") || msg.contains("SocketTimeoutException") || msg.contains("Connection")) {
            ToastUtils.showShort(getString(R.string.net_server_exception));
        } else {
            ToastUtils.showShort(msg);
        }
    }

    private void requestAes() {
        ReqAesKey reqAesKey = new ReqAesKey();
        reqAesKey.cellNumber = cellNum;
        reqAesKey.idCardNumber = idNum;
        reqAesKey.courtCode = currentCourtInfo.getCourtCode() + "";
        // timestamp comes from the UserInfo stored on login, so this call must follow the
        // REQ_LOGIN branch.
        reqAesKey.timestamp = spUtil.getUserInfo().timestamp;
        mLoginPresenter.getAesKey(reqAesKey);
    }

    private void requestRsa() {
        // 网络请求私钥
        ReqPrivateKey reqPrivateKey = new ReqPrivateKey();
        reqPrivateKey.cellNumber = cellNum;
        reqPrivateKey.idCardNumber = idNum;
        reqPrivateKey.courtCode = currentCourtInfo.getCourtCode() + "";
        reqPrivateKey.timestamp = spUtil.getUserInfo().timestamp;
        mLoginPresenter.getRsaKey(reqPrivateKey);
    }


    /*
    -------------------------------------------------
    获取验证码
    -------------------------------------------------
    */
    private void getVerCodeRequest() {
        ReqVerificationCode verificationCode = new ReqVerificationCode();
        // Reads the fields again, trimmed the same way as in onClick, so it sends the values that
        // were just validated.
        verificationCode.cellNumber = etTelNumber.getText().toString().trim();
        verificationCode.idCardNumber = etIdNumber.getText().toString().trim();
        verificationCode.courtCode = currentCourtInfo.getCourtCode() + "";
        mLoginPresenter.getVerCodeAction(verificationCode);
    }


    /**
     * 初始化计时器
     */
    private void initTimerTask() {
        // Runs 60 000 ms with a tick every 1000 ms; each tick lowers time first, so the first tick
        // shows '59 s后重发'.
        countDownTimer = new CountDownTimer(COUNT_DOWN_DURATION * 1000, 1000) {
            @Override
            public void onTick(long l) {
                time--;
                setButtonStyle(true);
                btnVerification.setText(String.format(Locale.getDefault(), "%d s后重发", time));
            }

            @Override
            public void onFinish() {
                setButtonStyle(false);
            }
        };
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the page cancels the countdown and re-enables the button, so on return it shows
        // the normal label with time back at 60.
        setButtonStyle(false);
    }

    /**
     * 设置验证码按钮的样式
     */
    private void setButtonStyle(boolean isPressed) {
        if (isPressed) {
            btnVerification.setClickable(false);
            btnVerification.setEnabled(false);
            btnVerification.setBackground(getDrawable(R.drawable.btn_identity_pressed_bg));
            btnVerification.setTextColor(ContextCompat.getColor(this, R.color.color_666));
        } else {
            // The reset branch also cancels the timer, so onFinish and onStop both use it as the
            // stop path.
            time = COUNT_DOWN_DURATION;
            btnVerification.setClickable(true);
            btnVerification.setEnabled(true);
            btnVerification.setBackground(getDrawable(R.drawable.btn_identity_bg));
            btnVerification.setTextColor(ContextCompat.getColor(this, R.color.blue));
            btnVerification.setText(getString(R.string.getVerification));
            countDownTimer.cancel();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 销毁倒计时
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

    }
}
