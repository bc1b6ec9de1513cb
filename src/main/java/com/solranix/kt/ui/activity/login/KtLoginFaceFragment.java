/*
 * Face login: the user enters an ID number, and the activity's getAuthInfo fetches the stored face
 * record, which comes back in getAuthFaceData. If a record exists, its photo is checked against a
 * live face through KtFaceVerifeHelp. A pass reports the certification result to the activity and
 * runs silenceLogin, which passes a ReqLogin with loginPattern 2 to the activity. If no record
 * exists, llNoAuth is shown and the next button press takes the register path: an ID-card face
 * check, an addAuthInfo upload, then the same silent login. The ID, name and phone fields are
 * shared state that either path fills.
 */
package com.solranix.kt.ui.activity.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bosphere.filelogger.FL;
import com.solranix.common.utils.StringUtils;
import com.solranix.kt.R;
import com.solranix.baselibrary.bean.BaseCloudResponse;
import com.solranix.kt.base.KtBaseFragment;
import com.solranix.kt.base.KtFaceVerifeHelp;
import com.solranix.kt.bean.BodyAddAuthInfo;
import com.solranix.kt.bean.BodyAuthInfo;
import com.solranix.kt.bean.EtmsConfig;
import com.solranix.kt.bean.ReqAddAuthInfo;
import com.solranix.kt.bean.ReqGetAuthInfo;
import com.solranix.kt.bean.ReqLogin;
import com.solranix.kt.bean.ReqOrder;
import com.solranix.kt.bean.ReqReturnCerResult;
import com.solranix.kt.databinding.KtActivityLoginFaceBinding;
import com.solranix.kt.mvp.http.RetrofitHelper;
import com.solranix.kt.mvp.http.callback.BaseDefaultObserver;
import com.solranix.kt.mvp.presenter.contract.KtLoginContract;
import com.solranix.kt.utils.AndroidScheduler;

import rx.schedulers.Schedulers;

/***
 * 人脸登录
 */
public class KtLoginFaceFragment extends KtBaseFragment implements View.OnClickListener, ILoginFragent {
    private final String TAG = this.getClass().getName();
    private final String[] permissions = new String[]{
            "CAMERA",
            "MICROPHONE"
    };
    private KtActivityLoginFaceBinding binding;
    private KtLoginContract.IPresenter mLoginPresenter;

    protected EtmsConfig currentCourtInfo;
    //用户相关信息
    private String idNum = "";
    /**
     * Empty until an auth record or the register form sets it, so the first getAuthInfo request
     * sends an empty name.
     */
    private String idName = "";
    private String cellNum = "";//手机号

    /**
     * Prefilled by init; the phone, ID and head photo are added only after a record is found or a
     * face check passes.
     */
    private final ReqReturnCerResult returnResult = new ReqReturnCerResult();//当事人人脸认证状态

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container, as onCreateView must; init runs once
        // binding exists.
        binding = KtActivityLoginFaceBinding.inflate(inflater, container, false);
        init();
        return binding.getRoot();
    }

    protected void init() {
        currentCourtInfo = spUtil.getCourtInfo();
        returnResult.certificationResult = 1;
        returnResult.courtCode = "" + currentCourtInfo.getCourtCode();
        binding.btnLoginFace.setOnClickListener(this);
        // Prefills the ID field from stored user info when there is some.
        if (userInfo != null && !StringUtils.isEmpty(userInfo.idCardNumber)) {
            binding.etIdNumber.setText(userInfo.idCardNumber);
        }

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_login_face) {
            // If the permissions are missing, a non-cancelable dialog explains why before the
            // system request is made.
            if (PermissionUtils.isGranted(permissions)) {
                startFaceLoginSDK();
            } else {
                new AlertDialog.Builder(requireActivity())
                        .setMessage("人脸识别功能需要您同意摄像头和麦克风权限来做测试～")
                        .setNegativeButton("取消", (dialog, which) -> {
                        })
                        .setPositiveButton("确定", (dialog, which) ->
                                PermissionUtils.permission(permissions)
                                        .callback((isAllGranted, granted, deniedForever, denied) -> {
                                            if (isAllGranted) {
                                                startFaceLoginSDK();
                                            } else {
                                                // Permanently denied permissions get a dialog; other
                                                // denials only get a toast.
                                                if (deniedForever.size() > 0) {
                                                    //用户勾选不再提醒后，显示一个弹窗友好提示。
                                                    showPermissionDialog();
                                                } else {
                                                    ToastUtils.showShort("人脸登录需要用到摄像头和麦克风权限，请允许！");
                                                }
                                            }
                                        })
                                        .request()
                        )
                        .setCancelable(false)
                        .show();
            }

        }
    }

    /**
     * 启动人脸核验给sdk
     * 门户api 查询复核人像照片，然后比对
     */
    private void startFaceLoginSDK() {
        // llNoAuth becomes visible only after a lookup found no record, so the same button then
        // starts registration.
        if (binding.llNoAuth.getVisibility() == View.VISIBLE) {
            goRegister();
        } else {
            if (currentCourtInfo == null) {
                ToastUtils.showShort(R.string.please_input_court);
                return;
            }
            idNum = binding.etIdNumber.getText().toString().trim();
            // RegexUtils.isIDCard18 accepts only the 18-character ID format.
            if (!RegexUtils.isIDCard18(idNum)) {
                ToastUtils.showShort(R.string.please_input_right_id);
                return;
            }

            // The court is saved before the request, and the loading dialog stays open until
            // getAuthFaceData answers.
            spUtil.setCourtInfo(currentCourtInfo);
            showLoadingDialog("");
            ReqGetAuthInfo reqGetAuthInfo = new ReqGetAuthInfo();
            reqGetAuthInfo.idCardNumber = idNum;
            // The cast below requires KtLoginActivity to host this fragment.
            reqGetAuthInfo.name = idName;
            ((KtLoginActivity) getActivity()).getAuthInfo(reqGetAuthInfo);
        }
    }

    /**
     * 静默登录
     */
    private void silenceLogin() {
        // Closes the dialog itself here, because the callers leave it to this step.
        if (currentCourtInfo == null) {
            closeLoadingDialog();
            ToastUtils.showShort(R.string.please_input_court);
            return;
        }
        ReqLogin reqLogin = new ReqLogin();
        reqLogin.cellNumber = cellNum;
        reqLogin.idCardNumber = idNum;
        reqLogin.verificationCode = "";
        reqLogin.courtCode = "" + currentCourtInfo.getCourtCode();
        // An empty verification code with loginPattern 2 marks a login without a code.
        reqLogin.loginPattern = 2;
        ((KtLoginActivity) getActivity()).getEtmsConfigAndLogin(reqLogin);
    }

    /**
     * 比较人脸头像
     *
     * @param bodyAuthInfo 授权人人脸信息
     * @param errorMsg     错误信息
     */
    @Override
    public void getAuthFaceData(BodyAuthInfo bodyAuthInfo, String errorMsg) {
        // Three outcomes: a request error, no record (null body, which shows llNoAuth), or a
        // record, which starts the face check.
        if (errorMsg != null) {
            //请求失败
            closeLoadingDialog();
            ToastUtils.showShort(errorMsg);
        } else {
            if (bodyAuthInfo == null) {//无权限
                closeLoadingDialog();
                ToastUtils.showShort(getString(R.string.toast_no_register));
                binding.llNoAuth.setVisibility(View.VISIBLE);
            } else {//有权限
                //保存当事人的姓名 身份证号码 电话信息
                idName = bodyAuthInfo.name;
                idNum = bodyAuthInfo.idCardNumber;
                cellNum = bodyAuthInfo.cellNumber;
                returnResult.cellNumber = cellNum;
                returnResult.idCardNumber = idNum;
                //启动人脸识别SDK 腾讯
                ReqOrder reqOrder = new ReqOrder();
                reqOrder.name = idName;
                reqOrder.idCardNumber = idNum;
                reqOrder.courtCode = currentCourtInfo.getCourtCode();
                reqOrder.srcPhoto = bodyAuthInfo.faceBase64;
                // Compares the live face with the stored photo in "sourceImage" mode. Only a pass
                // reports the result and logs in; a failure just closes the dialog.
                new KtFaceVerifeHelp()
                        .getTencentFaceOrder(requireActivity(), idNum, idName, "sourceImage", reqOrder, (orderNo, body) -> {
                            closeLoadingDialog();
                            if (orderNo) {//true :表示人脸通过
                                returnResult.participantHeadPhotos = body.getUserImageString();
                                ((KtLoginActivity) getActivity()).updateCloudFace(returnResult);
                                silenceLogin();
                            }


                        });
            }

        }

    }

    /**
     * 去注册
     */
    private void goRegister() {
        // The fields are read fresh from the form and are checked in order: ID format, then a
        // phone length of exactly 11, then a non-empty name. Only the first failure is shown.
        cellNum = binding.etPhoneNumber.getText().toString().trim();//手机号码
        idNum = binding.etIdNumber.getText().toString().trim();//身份证号码
        idName = binding.etName.getText().toString().trim();//姓名

        if (!RegexUtils.isIDCard18(idNum)) {
            ToastUtils.showShort(R.string.please_input_right_id);
        } else if (cellNum.length() != 11) {
            ToastUtils.showShort(R.string.please_input_right_phone_num);
        } else if (StringUtils.isEmpty(idName)) {
            ToastUtils.showShort(R.string.please_input_real_name);
        } else {
            comparisonFaceFlow();
        }
    }

    /**
     * 比对流程
     */
    private void comparisonFaceFlow() {
        // Uses "idCard" mode with no source photo. A pass with a body uploads the captured face;
        // anything else only closes the dialog.
        showLoadingDialog("");
        ReqOrder reqOrder = new ReqOrder();
        reqOrder.name = idName;
        reqOrder.idCardNumber = idNum;
        reqOrder.courtCode = currentCourtInfo.getCourtCode();
        new KtFaceVerifeHelp()
                .getTencentFaceOrder(requireActivity(), idNum, idName, "idCard", reqOrder, (orderNo, body) -> {

                    if (orderNo && body != null) {//true :表示人脸通过
                        returnResult.participantHeadPhotos = body.getUserImageString();
                        requestAddAuthInfo(body.getUserImageString());
                    } else {
                        closeLoadingDialog();
                    }


                });

    }

    /**
     * The upload runs on the IO scheduler and its result is handled on the main thread.
     */
    private void requestAddAuthInfo(String base64) {
        //保存授权人照片信息
        ReqAddAuthInfo reqAuthInfo = new ReqAddAuthInfo();
        reqAuthInfo.cellNumber = cellNum;
        reqAuthInfo.idCardNumber = idNum;
        reqAuthInfo.name = idName;
        reqAuthInfo.faceBase64 = base64;
        RetrofitHelper.getCloudFileApis().addAuthInfo(reqAuthInfo).subscribeOn(Schedulers.io())
                .observeOn(AndroidScheduler.mainThread())
                .subscribe(new BaseDefaultObserver<BaseCloudResponse<BodyAddAuthInfo>>() {
                    @Override
                    public void onSuccess(BaseCloudResponse<BodyAddAuthInfo> resp) {
                        // Success hides llNoAuth, so the next press takes the lookup path, and
                        // then logs in.
                        if (resp.isSuccess()) {
                            binding.llNoAuth.setVisibility(View.GONE);
                            closeLoadingDialog();
                            silenceLogin();
                        } else {
                            closeLoadingDialog();
                            // Messages containing network error text become a generic toast; any
                            // other message is shown as is.
                            if (resp.getMsg().contains("protocol length does not satisfy") || resp.getMsg().contains("SocketTimeoutException") || resp.getMsg().contains("Connection")) {
                                ToastUtils.showShort(R.string.net_server_exception);
                            } else {
                                ToastUtils.showShort(resp.getMsg());
                            }

                        }
                    }

                    @Override
                    public void onFail(String message) {
                        FL.e(TAG, "requestAddAuthInfo fail:" + message);
                        closeLoadingDialog();
                        ToastUtils.showShort(R.string.net_server_exception);
                    }
                });

    }

    /**
     * Left empty; nothing in this fragment requests a verification code.
     */
    @Override
    public void verCode(boolean succes, String errorMsg) {

    }
}
