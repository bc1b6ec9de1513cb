/*
 * Collects phone number, 18-digit ID number and SMS code for account login and hands requests to
 * the hosting KtLoginActivity, which the casts require as its activity. The send-code button
 * validates input and calls getVerCodeAction; a successful verCode callback starts a 60-second
 * countdown that disables that button. The login button validates again and passes a ReqLogin to
 * getEtmsConfigAndLogin. setButtonStyle(false) restores the button and cancels the timer from
 * onFinish and onStop, and onDestroy cancels it too.
 */
package com.solranix.kt.ui.activity.login;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.solranix.common.utils.StringUtils;
import com.solranix.kt.R;
import com.solranix.kt.base.KtBaseFragment;
import com.solranix.kt.bean.BodyAuthInfo;
import com.solranix.kt.bean.EtmsConfig;
import com.solranix.kt.bean.ReqLogin;
import com.solranix.kt.bean.ReqVerificationCode;
import com.solranix.kt.bean.UserInfo;
import com.solranix.kt.databinding.KtActivityLoginAcountBinding;
import com.solranix.kt.mvp.presenter.contract.KtLoginContract;

import java.util.Locale;

/**
 * 账号登录
 */
public class KtLoginAccountFragmentt extends KtBaseFragment implements View.OnClickListener, ILoginFragent {
    private final String TAG = this.getClass().getName();
    private KtLoginContract.IPresenter mLoginPresenter;
    protected EtmsConfig currentCourtInfo;
    private KtActivityLoginAcountBinding binding;
    private CountDownTimer countDownTimer;
    private static final int COUNT_DOWN_DURATION = 60;
    /**
     * Seconds left shown on the button; decremented per tick and set back to 60 by
     * setButtonStyle(false).
     */
    private int time = COUNT_DOWN_DURATION;

    /**
     * Set from the input fields each time login is tapped, before validation runs.
     */
    private String cellNum;
    private String idNum;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        Log.e(TAG,"onCreateView");
        binding = KtActivityLoginAcountBinding.inflate(inflater, container, false);
        init();
        return binding.getRoot();
    }

    /**
     * Reads the chosen court from spUtil and prefills phone and ID from the saved user when either
     * value is non-empty.
     */
    protected void init() {
        currentCourtInfo = spUtil.getCourtInfo();
        UserInfo userInfo_Temp = spUtil.getUserInfo();

        binding.btnLogin.setOnClickListener(this);
        binding.btnVerification.setOnClickListener(this);
        binding.noCodeTip.setOnClickListener(this);

        if (userInfo_Temp != null && (!StringUtils.isEmpty(userInfo_Temp.cellNumber) || !StringUtils.isEmpty(userInfo_Temp.idCardNumber))) {
            binding.etTelNumber.setText(userInfo_Temp.cellNumber);
            binding.etIdNumber.setText(userInfo_Temp.idCardNumber);
        }
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.btn_verification) {
            String tel = binding.etTelNumber.getText().toString().trim();
            String idNum = binding.etIdNumber.getText().toString().trim();
            // Only the length is checked, e.g. a 10-character entry is rejected but any 11
            // characters pass.
            if (tel.length() != 11) {
                ToastUtils.showShort(getString(R.string.please_input_right_phone_num));
                return;
            }
            if (!RegexUtils.isIDCard18(idNum)) {
                ToastUtils.showShort(getString(R.string.please_input_right_id));
                return;
            }
            if (currentCourtInfo == null) {
                ToastUtils.showShort(R.string.please_input_court);
                return;
            }
            getVerCodeRequest();
        } else if (viewId == R.id.btn_login) {
            // Login checks court, then ID, phone and code in turn, so only the first failing check
            // shows its toast.
            if (currentCourtInfo == null) {
                ToastUtils.showShort(R.string.please_input_court);
                return;
            }
            cellNum = binding.etTelNumber.getText().toString().trim();
            idNum = binding.etIdNumber.getText().toString().trim();
            String verCode = binding.etVerification.getText().toString().trim();
            if (!RegexUtils.isIDCard18(idNum)) {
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
            ReqLogin reqLogin = new ReqLogin();
            reqLogin.cellNumber = cellNum;
            reqLogin.idCardNumber = idNum;
            reqLogin.verificationCode = verCode;
            // The court code is turned into a string by concatenation with an empty string.
            reqLogin.courtCode = "" + currentCourtInfo.getCourtCode();
            reqLogin.loginPattern = 1;
            ((KtLoginActivity)getActivity()).getEtmsConfigAndLogin(reqLogin);
        } else if (viewId == R.id.no_code_tip) {
            ((KtLoginActivity)getActivity()).showNormalDialog("登陆遇到问题？","请联系客服：400-000-0000");
        }
    }

    /**
     * Rereads the fields instead of reusing onClick's values; currentCourtInfo must be non-null,
     * which onClick checks first.
     */
    private void getVerCodeRequest() {
        ReqVerificationCode request = new ReqVerificationCode();
        request.cellNumber = binding.etTelNumber.getText().toString().trim();
        request.idCardNumber = binding.etIdNumber.getText().toString().trim();
        request.courtCode = "" + currentCourtInfo.getCourtCode();
        ((KtLoginActivity)getActivity()).getVerCodeAction(request);
    }

    private void initTimerTask() {
        // Sixty one-second ticks; the first tick arrives right at start, so the button shows "59
        // s后重发" immediately and counts down from there.
        countDownTimer = new CountDownTimer(COUNT_DOWN_DURATION * 1000L, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                time--;
                setButtonStyle(true);
                binding.btnVerification.setText(String.format(Locale.getDefault(), "%d s后重发", time));
            }

            @Override
            public void onFinish() {
                setButtonStyle(false);
            }
        };
    }

    @Override
    public void onStop() {
        // Leaving the screen resets the button and cancels the countdown, so a new code can be
        // requested on return.
        super.onStop();
        setButtonStyle(false);
    }

    /**
     * true disables the button and greys it during the countdown; false restores the label, colour
     * and clickability and drops the timer.
     */
    private void setButtonStyle(boolean isTimeStart) {
        if (isTimeStart) {
            binding.btnVerification.setClickable(false);
            binding.btnVerification.setEnabled(false);
            binding.btnVerification.setBackgroundResource(R.drawable.btn_identity_pressed_bg);
            binding.btnVerification.setTextColor(Color.parseColor("#666666"));
        } else {
            time = 60;
            binding.btnVerification.setClickable(true);
            binding.btnVerification.setEnabled(true);
            binding.btnVerification.setBackgroundResource(R.drawable.btn_identity_bg);
            binding.btnVerification.setTextColor(Color.parseColor("#448aff"));
            binding.btnVerification.setText(getString(R.string.getVerification));
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void verCode(boolean isSuccess, String message) {
        if (isSuccess) {
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
            initTimerTask();
            countDownTimer.start();
            ToastUtils.showShort("短息已发送");
        }else {
            ToastUtils.showShort("短息发送失败：" + message);
        }
    }

    @Override
    public void getAuthFaceData(BodyAuthInfo authInfo, String message) {

    }

}
