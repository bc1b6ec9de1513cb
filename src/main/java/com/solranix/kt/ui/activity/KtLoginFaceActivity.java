/*
 * Logs a party in by face verification. The typed ID number fetches the registered party's
 * details, a face check runs against the photo the server returns, and a passing check triggers a
 * passwordless login. success then follows the same chain as code login: REQ_LOGIN saves UserInfo,
 * REQ_PRIVATE_KEY stores the key and the login flag, and REQ_AES opens the schedule page and
 * reports the face result to the server. onResume moves the user to another login page when the
 * saved court has face login turned off.
 */
package com.solranix.kt.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.solranix.common.utils.StringUtils;
import com.solranix.kt.R;
import com.solranix.kt.base.KtFaceVerifyBaseActivity;
import com.solranix.kt.bean.BodyAuthInfo;
import com.solranix.kt.constant.CourtFunConfig;
import com.solranix.kt.constant.KtConstant;
import com.solranix.kt.model.bean.BodySelectCourt;
import com.solranix.kt.model.bean.ReqAesKey;
import com.solranix.kt.model.bean.ReqGetAuthInfo;
import com.solranix.kt.model.bean.ReqLogin;
import com.solranix.kt.model.bean.ReqOrder;
import com.solranix.kt.model.bean.ReqPrivateKey;
import com.solranix.kt.model.bean.ReqReturnCerResult;
import com.solranix.kt.model.bean.ResLogin;
import com.solranix.kt.model.bean.ResPrivateKey;
import com.solranix.kt.model.bean.UserInfo;
import com.solranix.kt.presenter.KtLoginPresenter;
import com.solranix.kt.presenter.contract.KtLoginContract;

/**
 * 人脸识别自助登录
 */
public class KtLoginFaceActivity extends KtFaceVerifyBaseActivity implements KtLoginContract.IActivity, View.OnClickListener {

    private final String TAG = getClass().getName();
    protected BodySelectCourt.CourtInfo currentCourtInfo; // 保存选择的法院信息
    private KtLoginContract.IPresenter mLoginPresenter;
    /**
     * Permission group names given to PermissionUtils; the face button goes ahead only when all of
     * them are granted.
     */
    private final String[] permissions = new String[]{ // 所需要的权限
            "CAMERA",
            "MICROPHONE"
    };
    /**
     * Empty until the auth-info reply fills it; the login request, both key requests and the face
     * report all send this value.
     */
    private String cellNum = "";

    private EditText etIdNumber;

    @Override
    protected int setLayoutRes() {
        return R.layout.kt_activity_login_face;
    }

    @Override
    protected void init() {
        currentCourtInfo = spUtil.getCourtInfo();
        mLoginPresenter = new KtLoginPresenter(ctx, this);
        // returnResult is filled in two stages, with the result and court here and the party and
        // photo later, then sent once in faceSuccessReturnResult.
        returnResult.certificationResult = 1; // 人脸验证返回值
        returnResult.courtCode = currentCourtInfo.getCourtCode() + "";
        initView();
    }


    private void initView() {
        etIdNumber = findViewById(R.id.et_id_number);
        View view = findViewById(R.id.view);
        findViewById(R.id.iv_back).setOnClickListener(this); // 返回
        findViewById(R.id.tv_register).setOnClickListener(this); // 注册按钮
        findViewById(R.id.btn_login_face).setOnClickListener(this); // 人脸识别登录
        LinearLayout llLoginPhone = findViewById(R.id.ll_login_phone); // 手机号登录按钮
        // A disabled login option also hides the shared divider R.id.view, so turning off either
        // one removes it.
        if (CourtFunConfig.getInstance().isAccountLogin()) {
            llLoginPhone.setOnClickListener(this);
        } else {
            llLoginPhone.setVisibility(View.GONE);
            view.setVisibility(View.GONE);
        }

        LinearLayout llLoginTrialCode = findViewById(R.id.ll_login_trial_code); // 试用代码登录按钮
        if (CourtFunConfig.getInstance().isTrialCoeLogin()) {
            llLoginTrialCode.setOnClickListener(this);
        } else {
            llLoginTrialCode.setVisibility(View.GONE);
            view.setVisibility(View.GONE);
        }

        TextView tvDevicesTest = findViewById(R.id.tv_devices_test); // 设备检测
        if (CourtFunConfig.getInstance().isDeviceTest()) {
            tvDevicesTest.setOnClickListener(this);
        } else {
            findViewById(R.id.view_partition).setVisibility(View.GONE);
            tvDevicesTest.setVisibility(View.GONE);
        }

        // userInfo is the inherited field, used here only to prefill the last ID number.
        if (userInfo != null && !StringUtils.isEmpty(userInfo.idCardNumber)) {
            etIdNumber.setText(userInfo.idCardNumber);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // 当前法院不支持人脸登录
        if (!currentCourtInfo.isEnableFaceLogin()) {
            if (CourtFunConfig.getInstance().isAccountLogin()) {
                ARouter.getInstance().build("/kt/kt_login_acount").navigation(KtLoginFaceActivity.this, 10010);
            } else if (CourtFunConfig.getInstance().isTrialCoeLogin()) {
                ARouter.getInstance().build("/kt/kt_login_trial_code").navigation(this, 10010);
            } else {
                ToastUtils.showShort("请至少配置一种登录方式！");
            }
            finish();
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) { // 返回
            finish();
        } else if (id == R.id.ll_login_phone) { // 登录方式切换至手机号登录
            ARouter.getInstance()
                    .build("/kt/kt_login_acount")
                    .withFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
                    .navigation(this);
            finish();
        } else if (id == R.id.tv_register) { // 注册按钮
            ARouter.getInstance()
                    .build("/kt/kt_register")
                    .withFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
                    .navigation(this);
            finish();
        } else if (id == R.id.ll_login_trial_code) { // 试用代码登录按钮
            ARouter.getInstance().build("/kt/kt_login_trial_code").withFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT).navigation(this);
            finish();
        } else if (id == R.id.tv_devices_test) { // 设备检测
            ARouter.getInstance().build("/kt/kt_devices_test_main").navigation(this);
        } else if (id == R.id.btn_login_face) {
            // If any permission is missing, all are requested, and the face flow continues only
            // when every one is granted.
            if (PermissionUtils.isGranted(permissions)) {
                startFaceLoginSDK();
            } else { // 未获取权限
                PermissionUtils.permission(permissions)
                        .callback((isAllGranted, grantedList, deniedForeverList, deniedList) -> {
                            if (isAllGranted) {
                                startFaceLoginSDK();
                            } else {
                                // A permanent denial can only be undone in system settings, so a
                                // settings dialog is shown instead of asking again.
                                if (deniedForeverList.size() > 0) { // 设置访问不在询问
                                    showPermissionDialog(); // 打开权限设置页面（在设置中允许）
                                } else { // 点击禁止，再次点击弹窗
                                    ToastUtils.showShort("人脸登录需要用到摄像头和麦克风权限，请允许！");
                                }
                            }
                        })
                        .request();
            }
        }
    }


    /**
     * 启动人脸识别登录
     */
    private void startFaceLoginSDK() {
        if (currentCourtInfo == null) {
            ToastUtils.showShort(R.string.please_input_court);
            return;
        }
        // Sets the inherited idNum for the lookup; the server's value replaces it once auth info
        // arrives.
        idNum = etIdNumber.getText().toString().trim();
        if (!RegexUtils.isIDCard18(idNum)) {
            ToastUtils.showShort(R.string.please_input_right_id);
            return;
        }
        spUtil.setCourtInfo(currentCourtInfo);
        showLoadingDialog("");
        ReqGetAuthInfo getAuthInfo = new ReqGetAuthInfo();
        getAuthInfo.idCardNumber = idNum;
        // idName holds whatever the inherited field currently has; the server's registered name
        // replaces it in success.
        getAuthInfo.name = idName;
        mLoginPresenter.getAuthInfo(getAuthInfo);
    }


    @Override
    public void success(KtConstant.ReqType type, Object body) {
        if (type == KtConstant.ReqType.REQ_GET_AUTH_INFO) { // 请求到当事人人脸识别的基本信息
            BodyAuthInfo authInfo = (BodyAuthInfo) body;
            // A null body means no party is registered for that ID, so the flow stops with the
            // not-registered toast.
            if (authInfo == null) {
                closeLoadingDialog();
                ToastUtils.showShort(getString(R.string.toast_no_register));
                return;
            }
            idName = authInfo.name;
            idNum = authInfo.idCardNumber;
            cellNum = authInfo.cellNumber;
            // 发起腾讯人脸请求
            ReqOrder reqOrder = new ReqOrder();
            reqOrder.name = idName;
            reqOrder.idCardNumber = idNum;
            reqOrder.courtCode = currentCourtInfo.getCourtCode();
            reqOrder.srcPhoto = authInfo.faceBase64;
            // The loading dialog stays open through the face check. A failed check closes it, and
            // a passing one continues into silenceLogin.
            getTencentFaceOrder("sourceImage", reqOrder, (faceSuccess, resultBean) -> {
                if (faceSuccess) { // 人脸识别成功，请求当事人登录
                    // The image captured during the check goes into returnResult for the later
                    // face report.
                    returnResult.participantHeadPhotos = resultBean.getUserImageString();
                    silenceLogin(); // 人脸登录API
                } else {
                    closeLoadingDialog();
                }
            });
        } else if (type == KtConstant.ReqType.REQ_PRIVATE_KEY) {
            ResPrivateKey resPrivateKey = ((ResPrivateKey) body);
            // 保存私钥
            UserInfo userInfo = spUtil.getUserInfo();
            userInfo.key = resPrivateKey.key;
            spUtil.setPrivateKey(resPrivateKey.key);
            spUtil.setUserInfo(userInfo);
            spUtil.setLogin(true);
            requestAes();
        } else if (type == KtConstant.ReqType.REQ_AES) { // AES密钥，当前已完成登录，可跳转到首页
            closeLoadingDialog();
            startActivity(new Intent(ctx, KtScheduleActivity.class));
            setResult(Activity.RESULT_OK); // 设置返回成功
            // Sent after the schedule page starts; its REQ_RETURN_CER_RESULT outcome is only
            // logged, in both success and fail.
            faceSuccessReturnResult(); // 当前登录为人脸识别登录，需要通知服务端当事人人脸验证成功
        } else if (type == KtConstant.ReqType.REQ_LOGIN) { // 人脸识别登录成功
            ResLogin resLogin = ((ResLogin) body);
            Log.e(TAG, "登录成功");
            // 保存用户信息
            UserInfo userInfo = new UserInfo();
            userInfo.key = resLogin.key;
            userInfo.sig = resLogin.sig;
            userInfo.tencentLoginName = resLogin.tencentLoginName;
            userInfo.partyName = resLogin.partyName;
            userInfo.cellNumber = cellNum;
            userInfo.idCardNumber = idNum;
            userInfo.courtCode = currentCourtInfo.getCourtCode() + "";
            userInfo.timestamp = resLogin.timestamp;
            userInfo.localtimestamp = System.currentTimeMillis();
            spUtil.setUserInfo(userInfo);
            requestRsa();
        } else if (type == KtConstant.ReqType.REQ_RETURN_CER_RESULT) {
            Log.e(TAG, "更新当事人人脸认证状态请求成功：");
        }
    }

    @Override
    public void fail(KtConstant.ReqType type, String msg) {
        closeLoadingDialog();
        // A failed face report is only logged, with no toast, because login has already finished
        // by then.
        if (type == KtConstant.ReqType.REQ_RETURN_CER_RESULT) { // 报告人脸状态认证失败
            Log.e(TAG, "更新当事人人脸认证状态请求失败：" + msg);
            return;
        }
        if (msg.contains("protocol length does not satisfy") || msg.contains("SocketTimeoutException") || msg.contains("Connection")) {
            ToastUtils.showShort(R.string.net_server_exception);
        } else {
            ToastUtils.showShort(msg);
        }
    }


    /**
     * Initialized with the instance, before init runs, so init can already fill its result and
     * court fields.
     */
    private final ReqReturnCerResult returnResult = new ReqReturnCerResult(); // 返参bean

    /**
     * 当前账号登录方式为人脸登录，在人脸登录成功后，需要通知服务端当事人已人脸登录成功
     */
    private void faceSuccessReturnResult() {
        returnResult.cellNumber = cellNum;
        returnResult.idCardNumber = idNum;
        mLoginPresenter.returnCerResult(returnResult);
    }


    /**
     * 免密登录
     */
    private void silenceLogin() {
        if (currentCourtInfo == null) {
            closeLoadingDialog();
            ToastUtils.showShort(R.string.please_input_court);
            return;
        }
        // Replaces the blank dialog text with the login message; the dialog stays open until
        // REQ_AES or a failure.
        showLoadingDialog(getString(R.string.dialog_login_loading));
        // 发送登录请求
        ReqLogin login = new ReqLogin();
        login.cellNumber = cellNum;
        login.idCardNumber = idNum;
        // An empty code with loginPattern 2 marks the face-based login, which needs no SMS code.
        login.verificationCode = "";
        login.courtCode = currentCourtInfo.getCourtCode() + "";
        login.loginPattern = 2;
        mLoginPresenter.loginAction(login);
    }


    private void requestAes() {
        ReqAesKey reqAesKey = new ReqAesKey();
        reqAesKey.cellNumber = cellNum;
        reqAesKey.idCardNumber = idNum;
        reqAesKey.courtCode = currentCourtInfo.getCourtCode() + "";
        // Reads the timestamp saved by the REQ_LOGIN branch, so this call must follow that save.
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

}
