/*
 * Collects a trial code, plus ID-card and phone numbers when the court configuration asks for
 * them, and passes a finished login request to the host login activity. init pre-fills the inputs
 * from values stored through spUtil. onClick checks the court, then the identity fields, then the
 * trial code. It then saves the code and calls the activity's getEtmsConfigAndLogin. The
 * trial-code type from CourtFunConfig decides both which input rows are shown and which login
 * pattern is sent.
 */
package com.solranix.kt.ui.activity.login;

import android.os.Bundle;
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
import com.solranix.kt.bean.UserInfo;
import com.solranix.kt.constant.CourtFunConfig;
import com.solranix.kt.databinding.KtActivityLoginTrialCodeBinding;
import com.solranix.kt.mvp.presenter.contract.KtLoginContract;

public class KtLoginTCodeFragment extends KtBaseFragment implements View.OnClickListener, ILoginFragent {
    private final String TAG = getClass().getName();
    /**
     * The court chosen earlier, read from storage in init; while it is null, pressing login only
     * shows a prompt.
     */
    protected EtmsConfig currentCourtInfo;
    private KtActivityLoginTrialCodeBinding binding;
    private KtLoginContract.IPresenter mLoginPresenter;
    private String idNum;
    private String cellNum;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = KtActivityLoginTrialCodeBinding.inflate(inflater, container, false);
        init();
        return binding.getRoot();
    }

    /**
     * Runs from onCreateView right after inflation, so the binding exists before listeners and
     * text are set on it.
     */
    protected void init() {
        currentCourtInfo = spUtil.getCourtInfo();
        binding.btnLogin.setOnClickListener(this);
        binding.noCodeTip.setOnClickListener(this);

        // Type 1 means trial code only, so the ID and phone rows are hidden; any other type leaves
        // them visible.
        binding.llInputIdNumber.setVisibility(onlyTrialCode() ? View.GONE : View.VISIBLE);
        binding.llInputIdPhone.setVisibility(onlyTrialCode() ? View.GONE : View.VISIBLE);

        //复显
        UserInfo userInfo = spUtil.getUserInfo();
        // Both saved fields are restored together once at least one of them is non-empty.
        if (userInfo != null && (!StringUtils.isEmpty(userInfo.cellNumber)
                || !StringUtils.isEmpty(userInfo.idCardNumber))) {
            binding.etTelNumber.setText(userInfo.cellNumber);
            binding.etIdNumber.setText(userInfo.idCardNumber);
        }
        //复显trialCode
        if (spUtil.getTrialCode() != null) {
            binding.etTrialCode.setText(spUtil.getTrialCode());
        }
    }

    private boolean onlyTrialCode(){
        return CourtFunConfig.getInstance().getTrialCodeType() == 1;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.no_code_tip) {
            ((KtLoginActivity)getActivity()).showNormalDialog("没有收到庭审码？","请联系客服：400-000-0000");
        } else if (id == R.id.btn_login) {
            if (currentCourtInfo == null) {
                ToastUtils.showShort(getString(R.string.please_input_court));
                return;
            }
            //庭审码登录
            ReqLogin reqLogin = new ReqLogin();
            // Pattern 3 is sent unless the type is 1, which switches it to 4 below: type 2 gives
            // pattern 3 with ID and phone, type 1 gives pattern 4 with neither.
            int loginPattern = 3;
            //核对身份证和手机号，只有庭审码时忽略
            if (CourtFunConfig.getInstance().getTrialCodeType() == 2) {
                cellNum = binding.etTelNumber.getText().toString().trim();
                idNum = binding.etIdNumber.getText().toString().trim();
                // The ID must pass the 18-digit ID-card check and the phone must be exactly 11
                // characters after trimming; the first failure shows a toast and stops the login.
                if (!onlyTrialCode() && !RegexUtils.isIDCard18(idNum)) {
                    ToastUtils.showShort(getString(R.string.please_input_right_id));
                    return;
                }
                if (!onlyTrialCode() && cellNum.length() != 11) {
                    ToastUtils.showShort(getString(R.string.please_input_right_phone_num));
                    return;
                }
                reqLogin.cellNumber = cellNum;
                reqLogin.idCardNumber = idNum;
            }

            String trialCode = binding.etTrialCode.getText().toString().trim();
            if (StringUtils.isEmpty(trialCode)) {
                ToastUtils.showShort(getString(R.string.please_input_right_ver_code2));
                return;
            }

            reqLogin.courtCode = "" + currentCourtInfo.getCourtCode();
            if (CourtFunConfig.getInstance().getTrialCodeType() == 1) {
                loginPattern = 4;
            }
            reqLogin.loginPattern = loginPattern;
            reqLogin.trialCode = trialCode;

            // The code is saved before the request is handed on, so it is pre-filled next time
            // even if the login fails.
            spUtil.setTrialCode(trialCode);
            ((KtLoginActivity)getActivity()).getEtmsConfigAndLogin(reqLogin);
        }
    }

    @Override
    public void getAuthFaceData(BodyAuthInfo authInfo, String filePath) {

    }

    @Override
    public void verCode(boolean success, String msg) {

    }
}
