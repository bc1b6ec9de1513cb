/*
 * Signs a user in with a phone number, an optional ID-card number and a trial code, then runs a
 * three-step handshake through KtLoginPresenter: login, then a private-key request, then an
 * AES-key request. Each reply comes back through success(), which dispatches on the request type
 * and starts the next step, so the steps always run in that order. State is shared through spUtil:
 * the court chosen before this screen is read at startup, and the user record written after login
 * supplies the server timestamp for both key requests. Other controls switch to face or account
 * login, or open device testing.
 */
package com.solranix.kt.ui.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.solranix.kt.model.bean.ResAesKey;
import com.solranix.kt.model.bean.ResLogin;
import com.solranix.kt.model.bean.ResPrivateKey;
import com.solranix.kt.model.bean.UserInfo;
import com.solranix.kt.presenter.KtLoginPresenter;
import com.solranix.kt.presenter.contract.KtLoginContract;

public class KtLoginTrialCodeActivity extends KtBasePermissionActivity implements KtLoginContract.IActivity, View.OnClickListener {

    private final String TAG = getClass().getName();
    private EditText etIdNumber;
    private EditText etTelNumber;
    private EditText etTrialCode;
    /**
     * Read from stored preferences in init(); null means no court is stored, and the login button
     * then refuses to send anything.
     */
    protected BodySelectCourt.CourtInfo currentCourtInfo;
    private KtLoginContract.IPresenter mLoginPresenter;

    /**
     * Trimmed inputs captured when login is pressed and read again by requestRsa() and
     * requestAes(), so both key requests carry the same phone and ID as the login request.
     */
    private String cellNum;
    private String idNum;

    /**
     * 设置页面布局文件
     *
     * @return
     */
    @Override
    protected int setLayoutRes() {
        return R.layout.kt_activity_login_trial_code;
    }

    @Override
    protected void init() {
        // The presenter reports every reply back through success() or fail() on this activity,
        // keyed by request type.
        mLoginPresenter = new KtLoginPresenter(ctx, this);

        currentCourtInfo = spUtil.getCourtInfo();
        final UserInfo userInfo = spUtil.getUserInfo();
        etIdNumber = findViewById(R.id.et_id_number);
        etTelNumber = findViewById(R.id.et_tel_number);
        etTrialCode = findViewById(R.id.et_trial_code);

        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.btn_login).setOnClickListener(this);
        // The same isLoginIdCard() flag decides below whether the ID number is validated, so a
        // hidden ID row means an unchecked, usually empty, idNum.
        findViewById(R.id.ll_input_id_number).setVisibility(CourtFunConfig.getInstance().isLoginIdCard() ? View.VISIBLE : View.GONE);
        TextView tvDevicesTest = findViewById(R.id.tv_devices_test);
        tvDevicesTest.setOnClickListener(this);
        tvDevicesTest.setVisibility(CourtFunConfig.getInstance().isDeviceTest() ? View.VISIBLE : View.GONE);
        LinearLayout llTrialCode = findViewById(R.id.ll_trial_code);
        llTrialCode.setOnClickListener(this);
        llTrialCode.setVisibility(CourtFunConfig.getInstance().isTrialCoeLogin() ? View.VISIBLE : View.GONE);
       findViewById(R.id.view).setVisibility(CourtFunConfig.getInstance().isTrialCoeLogin() ? View.VISIBLE : View.GONE);
        LinearLayout llLoginFace = findViewById(R.id.ll_login_face);
        llLoginFace.setOnClickListener(this);
        llLoginFace.setVisibility(currentCourtInfo != null && currentCourtInfo.isEnableFaceLogin() ? View.VISIBLE : View.GONE);
        // This runs after the trial-code setting on the same view, so the face-login condition
        // decides that view's final visibility.
        findViewById(R.id.view).setVisibility(currentCourtInfo != null && currentCourtInfo.isEnableFaceLogin() ? View.VISIBLE : View.GONE);

        // Prefills when the stored user has at least one of phone or ID; for example a stored
        // phone with an empty ID still fills both fields, the ID field with empty text.
        if (userInfo != null && !(StringUtils.isEmpty(userInfo.cellNumber) && StringUtils.isEmpty(userInfo.idCardNumber))) {
            etTelNumber.setText(userInfo.cellNumber);
            etIdNumber.setText(userInfo.idCardNumber);
        }
    }

    /**
     * 控件点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();

        } else if (id == R.id.btn_login) {
            if (currentCourtInfo == null) {
                ToastUtils.showShort(getString(R.string.please_input_court));
                return;
            }
            cellNum = etTelNumber.getText().toString().trim();
            idNum = etIdNumber.getText().toString().trim();
            String trialCode = etTrialCode.getText().toString().trim();
            // The 18-digit ID format check runs only when ID-card login is enabled; otherwise
            // idNum is sent exactly as typed, possibly empty.
            if (CourtFunConfig.getInstance().isLoginIdCard() && !RegexUtils.isIDCard18(idNum)) {
                ToastUtils.showShort(getString(R.string.please_input_right_id));
                return;
            }
            // Only the length is checked: exactly 11 characters after trimming, so "1380013800"
            // (10) is rejected while any 11 characters pass.
            if (cellNum.length() != 11) {
                ToastUtils.showShort(getString(R.string.please_input_right_phone_num));
                return;
            }
            if (StringUtils.isEmpty(trialCode)) {
                ToastUtils.showShort(getString(R.string.please_input_right_ver_code2));
                return;
            }
            // The dialog is closed in success() or fail() on the first reply, so it covers only
            // the login request itself.
            showLoadingDialog("");
            ReqLogin reqBody = new ReqLogin();
            reqBody.cellNumber = cellNum;
            reqBody.idCardNumber = idNum;
            // Appending "" turns the court code into the string form the request fields use; the
            // same conversion repeats in every request built here.
            reqBody.courtCode = currentCourtInfo.getCourtCode() + "";
            reqBody.loginPattern = 3;
            reqBody.trialCode = trialCode;
            mLoginPresenter.loginAction(reqBody);

        } else if (id == R.id.ll_login_face) {
            //selectFaceLogin
            ARouter.getInstance().build("/kt/kt_login_face").withFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT).navigation(this);
            // The route above carries FLAG_ACTIVITY_FORWARD_RESULT, so the screen that started
            // this one still receives the result after this activity finishes.
            finish();

        } else if (id == R.id.ll_trial_code) {
            ARouter.getInstance().build("/kt/kt_login_acount").withFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT).navigation(this);
            finish();
        } else if (id == R.id.tv_devices_test) {
            // Device testing does not finish this screen, so returning from it lands back here
            // with the inputs intact.
            ARouter.getInstance().build("/kt/kt_devices_test_main").navigation(this);
        }
    }

    @Override
    public void success(KtConstant.ReqType what, Object body) {
        // Closed on every reply, including the login reply, so the two key requests that follow
        // run without the loading dialog.
        closeLoadingDialog();
        if (what == KtConstant.ReqType.REQ_LOGIN) {
            ResLogin resLogin = (ResLogin) body;
            Log.e(TAG, "登录成功");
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
            // Must be saved before requestRsa(), because both key requests read the server
            // timestamp back from the stored user record.
            spUtil.setUserInfo(userInfo);
            requestRsa();
        } else if (what == KtConstant.ReqType.REQ_PRIVATE_KEY) {
            ResPrivateKey resPublicKey = (ResPrivateKey) body;
            // On failure the user sees the returned description and stays on this screen; the user
            // record from the login step is kept, but the login flag is not set.
            if (resPublicKey.isSuccess()) {
                UserInfo userInfo = spUtil.getUserInfo();
                userInfo.key = resPublicKey.key;
                spUtil.setPrivateKey(resPublicKey.key);
                spUtil.setUserInfo(userInfo);
                // The logged-in flag is set only here, after the private key has been stored, and
                // before the AES request is sent.
                spUtil.setLogin(true);
                requestAes();
            } else {
                ToastUtils.showShort("获得秘钥失败:" + resPublicKey.returnDescription);
                Log.e(TAG, "--获得秘钥失败--");
            }
        } else if (what == KtConstant.ReqType.REQ_AES) {
            ResAesKey rsa = (ResAesKey) body;

            // An AES failure is only logged: the screen stays open and the loading dialog is
            // already closed.
            if (rsa.isSuccess()) {
                startActivity(new Intent(ctx, KtScheduleActivity.class));

                // RESULT_OK reaches the caller, or, when this screen was opened with a forwarded
                // result, the screen that forwarded it.
                setResult(RESULT_OK);
                finish();

            } else {
                Log.e(TAG, "--获得公钥失败--");
            }
        }
    }

    @Override
    public void fail(KtConstant.ReqType what, String msg) {
        closeLoadingDialog();
        // Replies whose message contains any of these three fragments are replaced by one generic
        // network-error string; all other messages are shown as received.
        if (msg.contains(("protocol length does not satisfy")) || msg.contains("SocketTimeoutException") || msg.contains("Connection")) {
            ToastUtils.showShort(getString(R.string.net_server_exception));
        } else {
            ToastUtils.showShort(msg);
        }
    }

    /**
     * 请求公钥
     */
    private void requestAes() {
        ReqAesKey requestNode = new ReqAesKey();
        requestNode.cellNumber = cellNum;
        requestNode.idCardNumber = idNum;
        requestNode.courtCode = currentCourtInfo.getCourtCode() + "";
        // The timestamp is the server value stored from the login reply, not the device clock kept
        // in localtimestamp.
        requestNode.timestamp = spUtil.getUserInfo().timestamp;
        mLoginPresenter.getAesKey(requestNode);
    }

    /**
     * Second step, called only after the login reply has been saved; its successful reply triggers
     * requestAes().
     */
    private void requestRsa() {
        ReqPrivateKey requestNode = new ReqPrivateKey();
        requestNode.cellNumber = cellNum;
        requestNode.idCardNumber = idNum;
        requestNode.courtCode = currentCourtInfo.getCourtCode() + "";
        requestNode.timestamp = spUtil.getUserInfo().timestamp;
        mLoginPresenter.getRsaKey(requestNode);
    }
}
