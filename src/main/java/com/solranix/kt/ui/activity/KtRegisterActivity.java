/*
 * Registers a user with face verification, then logs in and sets up keys in one chained flow. The
 * register button checks camera and microphone permission, validates the ID, phone and name, and
 * sends getAuthInfo. Each presenter reply in success() starts the next step: the face order,
 * uploading the captured photo with addAuthInfo, a silent login, the RSA key request, then the AES
 * key request. The last reply opens the success screen, reports the face result and finishes. The
 * inputs captured at validation are reused by every later request, and the loading dialog opened
 * there stays up until the chain ends or fails.
 */
package com.solranix.kt.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.solranix.common.utils.StringUtils;
import com.solranix.kt.R;
import com.solranix.kt.base.KtBaseActivity2;
import com.solranix.kt.base.KtFaceVerifeHelp;
import com.solranix.kt.bean.EtmsConfig;
import com.solranix.kt.bean.ReqAddAuthInfo;
import com.solranix.kt.bean.ReqAesKey;
import com.solranix.kt.bean.ReqGetAuthInfo;
import com.solranix.kt.bean.ReqLogin;
import com.solranix.kt.bean.ReqOrder;
import com.solranix.kt.bean.ReqPrivateKey;
import com.solranix.kt.bean.ReqReturnCerResult;
import com.solranix.kt.bean.ResAesKey;
import com.solranix.kt.bean.ResLogin;
import com.solranix.kt.bean.ResPrivateKey;
import com.solranix.kt.bean.UserInfo;
import com.solranix.kt.enums.ReqType;
import com.solranix.kt.mvp.presenter.KtRegisterPresenter;
import com.solranix.kt.mvp.presenter.contract.KtRegisterContract;
import com.gyf.immersionbar.ImmersionBar;

@Route(path = "/kt/kt_register")
public class KtRegisterActivity extends KtBaseActivity2 implements KtRegisterContract.IActivity,
        View.OnClickListener {

    private KtRegisterContract.IPresenter mRegisterPresenter;
    private final String TAG = getClass().getName();

    private EditText etIdNumber;
    private EditText etTelNumber;
    private EditText etName;
    private Button btnRegister;
    private TextView tvReturnLogin;

    private ReqLogin reqLogin;
    /**
     * Captured from the form in startFaceRegisterSDK and reused by every later request in the
     * chain.
     */
    private String cellNum;
    private String idNum;
    private String idName;
    /**
     * Read from the cache in init and dereferenced at once, so a court must be cached before this
     * screen opens.
     */
    private EtmsConfig currentCourtInfo;
    /**
     * 返回人脸识别是否通过的记录信息
     */
    private final ReqReturnCerResult returnResult = new ReqReturnCerResult();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kt_activity_register);
        ImmersionBar.with((Activity) ctx)
                .statusBarView(findViewById(R.id.status_bar))
                .statusBarDarkFont(true)
                .flymeOSStatusBarFontColor(R.color.black)
                .navigationBarColor(R.color.white)
                .navigationBarDarkIcon(true)
                .init();

        init();
    }

    protected void init() {
        currentCourtInfo = spUtil.getCourtInfo();
        mRegisterPresenter = new KtRegisterPresenter(ctx, this);
        // The face-result report is prefilled with result 1 and the court code. The photo and the
        // identity fields are added later in the flow.
        returnResult.certificationResult = 1;
        returnResult.courtCode = currentCourtInfo.getCourtCode() + "";

        findViewById();
        initView();
    }

    private void findViewById() {
        etIdNumber = findViewById(R.id.et_id_number);
        etTelNumber = findViewById(R.id.et_tel_number);
        etName = findViewById(R.id.et_name);
        btnRegister = findViewById(R.id.btn_register);
        tvReturnLogin = findViewById(R.id.tv_return_login);
    }

    private void initView() {
        // The form is prefilled from the cached user, if there is one.
        UserInfo user = spUtil.getUserInfo();
        if (user != null) {
            etTelNumber.setText(user.cellNumber);
            etIdNumber.setText(user.idCardNumber);
            etName.setText(user.partyName);
        }
        tvReturnLogin.setOnClickListener(this);
        btnRegister.setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_return_login) {
            // FLAG_ACTIVITY_FORWARD_RESULT hands this activity's result target to the login
            // screen. Finishing removes registration from the stack.
            ARouter.getInstance().build("/kt/kt_login").withFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT).navigation(this);
            finish();
        } else if (id == R.id.btn_register) {
            // If both permission groups are already granted the flow starts at once; otherwise it
            // starts from the request callback only when all are granted.
            if (PermissionUtils.isGranted("CAMERA", "MICROPHONE")) {
                startFaceRegisterSDK();
            } else {
                PermissionUtils
                        .permission("CAMERA", "MICROPHONE")
                        .callback((isAllGranted, granted, deniedForever, denied) -> {
                            if (isAllGranted) {
                                startFaceRegisterSDK();
                                return;
                            }
                            // Any permanently denied permission leads to showPermissionDialog; a
                            // plain denial only shows a toast asking again.
                            if (deniedForever.size() > 0) {
                                showPermissionDialog();
                            } else {
                                ToastUtils.showShort("人脸注册需要用到摄像头和麦克风权限，请允许！");
                            }
                        })
                        .request();
            }
        }
    }

    private void startFaceRegisterSDK() {
        cellNum = etTelNumber.getText().toString().trim();
        idNum = etIdNumber.getText().toString().trim();
        idName = etName.getText().toString().trim();

        // Checks run in order and the first one that fails stops the flow: an 18-digit ID card,
        // then a phone of exactly 11 characters, then a non-empty name. For example, a
        // 10-character phone is rejected.
        if (!RegexUtils.isIDCard18(idNum)) {
            ToastUtils.showShort(R.string.please_input_right_id);
            return;
        }
        if (cellNum.length() != 11) {
            ToastUtils.showShort(R.string.please_input_right_phone_num);
            return;
        }
        if (StringUtils.isEmpty(idName)) {
            ToastUtils.showShort(R.string.please_input_real_name);
            return;
        }
        // This dialog is closed by fail(), by a failed face check, by onLogin, or by the final AES
        // step.
        showLoadingDialog("");
        requestGetAuthInfo();
    }

    /*=================================MVP请求===========================================*/
    @Override
    public void success(ReqType type, Object object) {
        // Each reply type starts the next step of the chain. A step only runs after the previous
        // request has succeeded.
        if (type == ReqType.REQ_GET_AUTH_INFO) {
            comparisonFaceFlow();
        } else if (type == ReqType.REQ_ADD_AUTH_INFO) {
            silenceLogin();
        } else if (type == ReqType.REQ_PRIVATE_KEY) {
            // The private key is stored both in the cached UserInfo that onLogin saved and as a
            // separate value before the AES request.
            ResPrivateKey resPrivateKey = (ResPrivateKey) object;
            UserInfo user = spUtil.getUserInfo();
            user.key = resPrivateKey.key;
            spUtil.setPrivateKey(resPrivateKey.key);
            spUtil.setUserInfo(user);
            spUtil.setLogin(true);
            requestAes();
        } else if (type == ReqType.REQ_AES) {
            closeLoadingDialog();
            ARouter.getInstance().build("/kt/kt_register_success").withFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT).navigation(this);
            // The face result is reported after navigation is started; its reply only writes a
            // log.
            faceSuccessReturnResult();
            finish();
        } else if (type == ReqType.REQ_RETURN_CER_RESULT) {
            closeLoadingDialog();
            Log.e(TAG, "更新当事人人脸认证状态请求成功：");
        }
    }


    @Override
    public void onGetCloudEtms(ReqType type, ReqLogin res, String consumeIp) {
        reqLogin = res;
        closeLoadingDialog();
        if (consumeIp != null) {
            ToastUtils.showShort(consumeIp);
        }
    }

    @Override
    public void fail(ReqType type, String errorMsg) {
        closeLoadingDialog();
        // A failed face-result report is only logged, because the user has already moved on.
        if (type == ReqType.REQ_RETURN_CER_RESULT) {
            Log.e(TAG, "更新当事人人脸认证状态请求失败：" + errorMsg);
            return;
        }
        // Errors that contain these network-related substrings get a generic server message; any
        // other error text is shown as it is.
        if (errorMsg.contains("protocol length does not satisfy")
                || errorMsg.contains("SocketTimeoutException")
                || errorMsg.contains("Connection")
        ) {
            ToastUtils.showShort(R.string.net_server_exception);
        } else {
            ToastUtils.showShort(errorMsg);
        }
    }

    @Override
    public void onKeyBack(ReqType type, ResAesKey res, String errorMsg) {
        closeLoadingDialog();
        // A non-null errorMsg ends the chain with that message; otherwise a REQ_AES reply finishes
        // the same way as in success().
        if (errorMsg != null) {
            ToastUtils.showShort(errorMsg);
            return;
        }
        if (type == ReqType.REQ_AES) {
            closeLoadingDialog();
            ARouter.getInstance().build("/kt/kt_register_success").withFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT).navigation(this);
            faceSuccessReturnResult();
            finish();
        }

    }

    @Override
    public void onLogin(ReqType type, ResLogin res, String errorMsg) {
        closeLoadingDialog();
        // Either an error or a missing response ends the chain here, with the dialog already
        // closed.
        if (errorMsg != null || res == null) {
            ToastUtils.showShort(errorMsg);
            return;
        }
        // A new UserInfo replaces the cached one. timestamp comes from the response, and
        // localtimestamp records the device clock at login time.
        UserInfo user = new UserInfo();
        user.key = res.key;
        user.sig = res.sig;
        user.tencentLoginName = res.tencentLoginName;
        user.partyName = res.partyName;
        user.cellNumber = res.cellNumber;
        user.idCardNumber = res.idCardNumber;
        user.courtCode = currentCourtInfo.getCourtCode() + "";
        user.timestamp = res.timestamp;
        user.localtimestamp = System.currentTimeMillis();

        spUtil.setUserInfo(user);
        spUtil.setLogin(true);
        // The RSA request uses the phone and ID from the login response rather than the form
        // fields.
        requestRsa(res.cellNumber, res.idCardNumber);
    }

    private void comparisonFaceFlow() {
        ReqOrder order = new ReqOrder();
        order.name = idName;
        order.idCardNumber = idNum;
        // courtCode is assigned directly here, with no string conversion as in the other requests.
        order.courtCode = currentCourtInfo.getCourtCode();

        KtFaceVerifeHelp helper = new KtFaceVerifeHelp();
        helper.getTencentFaceOrder(this, idNum, idName, "idCard", order
                , ( success, result) -> {
                    // Only a successful result that is not null uploads the photo and keeps it for
                    // the report; otherwise the dialog closes and the user stays on the form.
                    if (success && result != null) {
                        returnResult.participantHeadPhotos = result.getUserImageString();
                        requestAddAuthInfo(result.getUserImageString());
                    } else {
                        //未通过或出现异常
                        closeLoadingDialog();
                    }
                });
    }

    /*=======================================MVP网络请求======================================================*/
    private void requestGetAuthInfo() {
        ReqGetAuthInfo reqAddAuthInfo = new ReqGetAuthInfo();
        reqAddAuthInfo.idCardNumber = idNum;
        reqAddAuthInfo.cellNumber = cellNum;
        mRegisterPresenter.getAuthInfo(reqAddAuthInfo);
    }

    private void requestAddAuthInfo(String faceBase64) {
        ReqAddAuthInfo reqAddAuthInfo = new ReqAddAuthInfo();
        reqAddAuthInfo.cellNumber = cellNum;
        reqAddAuthInfo.idCardNumber = idNum;
        reqAddAuthInfo.name = idName;
        reqAddAuthInfo.faceBase64 = faceBase64;

        mRegisterPresenter.addAuthInfo(reqAddAuthInfo);
    }

    private void silenceLogin() {
        if (currentCourtInfo == null) {
            ToastUtils.showShort(R.string.please_input_court);
            return;
        }
        ReqLogin login = new ReqLogin();
        login.cellNumber = cellNum;
        login.idCardNumber = idNum;
        // The login is sent with an empty verification code and loginPattern 2 through
        // getEtmsConfigAndLogin.
        login.verificationCode = "";
        login.courtCode = currentCourtInfo.getCourtCode() + "";
        login.loginPattern = 2;

        mRegisterPresenter.getEtmsConfigAndLogin(login);
    }

    private void requestAes() {
        ReqAesKey reqAesKey = new ReqAesKey();
        reqAesKey.cellNumber = cellNum;
        reqAesKey.idCardNumber = idNum;
        reqAesKey.courtCode = currentCourtInfo.getCourtCode() + "";
        // The timestamp is read from the UserInfo saved in onLogin, so this request must run after
        // a login has succeeded.
        reqAesKey.timestamp = spUtil.getUserInfo().timestamp;

        mRegisterPresenter.getAesKey(reqAesKey);
    }

    private void requestRsa(String cellNumber, String idNumber) {
        ReqPrivateKey reqPrivateKey = new ReqPrivateKey();
        reqPrivateKey.cellNumber = cellNumber;
        reqPrivateKey.idCardNumber = idNumber;
        reqPrivateKey.courtCode = currentCourtInfo.getCourtCode() + "";
        // Like requestAes, this depends on onLogin having cached UserInfo first.
        reqPrivateKey.timestamp = spUtil.getUserInfo().timestamp;

        mRegisterPresenter.getRsaKey(reqPrivateKey);
    }

    /**
     * 人脸校验成功之后需要调用更新当事人人脸认证状态请求
     */
    private void faceSuccessReturnResult() {
        // The identity fields are filled in just before sending, alongside the photo stored
        // earlier.
        returnResult.cellNumber = cellNum;
        returnResult.idCardNumber = idNum;

        mRegisterPresenter.returnCerResult(returnResult);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The view is detached from the presenter when this screen is destroyed.
        if (null != mRegisterPresenter) {
            mRegisterPresenter.detachView();
        }
    }
}
