/*
 * Base activity that runs a face-verification flow. getTencentFaceOrder asks the backend for
 * signed order data, then, based on the compare mode, one of three openCloudFaceService methods
 * builds the SDK launch Bundle, logs into the face SDK and starts capture. Every login failure and
 * capture result is passed to the caller's SdkResultCallBack and shown as a toast. In the idCard
 * and sourceImage modes the outcome is also posted back through commitRecordAuth. Requests
 * subscribe on Schedulers.io() and observe on AndroidScheduler.mainThread(), so the callbacks and
 * toasts run there.
 */
package com.solranix.kt.base;

import android.os.Bundle;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ToastUtils;
import com.solranix.common.utils.StringUtils;
import com.solranix.kt.R;
import com.solranix.baselibrary.bean.BaseCloudResponse;
import com.solranix.kt.bean.BodyOrderInfo;
import com.solranix.kt.bean.ReqAuthRecord;
import com.solranix.kt.bean.ReqOrder;
import com.solranix.kt.mvp.http.RetrofitHelper;
import com.solranix.kt.mvp.http.callback.BaseDefaultObserver;
import com.solranix.kt.utils.AndroidScheduler;
import com.webank.facelight.contants.WbFaceError;
import com.webank.facelight.contants.WbFaceVerifyResult;
import com.webank.facelight.listerners.WbCloudFaceVeirfyLoginListner;
import com.webank.facelight.tools.WbCloudFaceVerifySdk;
import com.webank.facelight.ui.FaceVerifyStatus;

import rx.schedulers.Schedulers;

public abstract class KtFaceVerifyBaseActivity extends KtBasePermissionActivity {

    /**
     * Built from the runtime class, so log lines carry the concrete subclass's name.
     */
    private final String TAG = this.getClass().getSimpleName();
    /**
     * These constant flags are copied into every mode's Bundle. The none mode sets videoUpload to
     * false directly instead of reading isRecordVideo.
     */
    private final boolean isShowSuccess = false; //设置刷脸完成后是否显示刷脸成功页.true或false
    private final boolean isShowFail = false; //设置刷脸完成后是否显示刷脸失败页.true或false
    private final boolean isRecordVideo = true; //是否录制刷脸视频
    private final boolean isPlayVoice = true; //是否播放提示音.true 或false
    private final boolean isEnableCloseEyes = true; //是否启用眨眼活体检测.true 或false

    /**
     * Read only by the none mode, which passes them as the first and third InputData arguments.
     * They start empty, so a subclass must set them before requesting a "none" order.
     */
    protected String idName = "";
    protected String idNum = "";

    /**
     * Sent as the colorMode value in all three Bundles.
     */
    private final String color = "white";

    /**
     * success is true only when the SDK result reports isSuccess. result is null when SDK login
     * fails or the SDK returns no result. The callback is not called when the srcPhoto check
     * fails, the order request fails or is rejected, or compareType is unknown; those paths only
     * toast.
     */
    public interface SdkResultCallBack {
        void resultCall(boolean success, WbFaceVerifyResult result);
    }

    /**
     * 获取腾讯云人脸签名信息
     *
     * @param compareType 比对模式--["none","idCard","sourceImage"]
     * @param reqOrder    订单参数体
     */
    protected void getTencentFaceOrder(String compareType, ReqOrder reqOrder, SdkResultCallBack resultCallBack) {
        // A sourceImage comparison needs a source photo, so an empty srcPhoto stops here before
        // any network request is made.
        if ("sourceImage".equals(compareType) && StringUtils.isEmpty(reqOrder.srcPhoto)) {
            closeLoadingDialog();
            ToastUtils.showShort("源比对必须传入比对源照片");
            return;
        }

        RetrofitHelper.getCloudFileApis().getOrderInfo(reqOrder)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidScheduler.mainThread())
                .subscribe(new BaseDefaultObserver<BaseCloudResponse<BodyOrderInfo>>() {
                    @Override
                    public void onSuccess(BaseCloudResponse<BodyOrderInfo> response) {
                        BodyOrderInfo orderInfo = response.getBody();
                        // Only a successful order response reaches the SDK, and compareType then
                        // decides the InputData shape and whether a record is saved.
                        if (response.isSuccess()) {
                            // Example: "idCard" uses the order's faceId and saves a record of type
                            // 1, "sourceImage" does the same with type 2, and "none" uses idName
                            // and idNum and saves no record.
                            switch (compareType) {
                                case "idCard":
                                    openCloudFaceServiceForIdCard(orderInfo, reqOrder, resultCallBack);
                                    break;
                                case "sourceImage":
                                    openCloudFaceServiceForSourceImg(orderInfo, reqOrder, resultCallBack);
                                    break;
                                case "none":
                                    openCloudFaceServiceForNone(orderInfo, resultCallBack);
                                    break;
                                // An unrecognised mode only shows a toast, and neither
                                // closeLoadingDialog nor the callback is called on this path.
                                default:
                                    ToastUtils.showShort("比对模式设置错误");
                                    break;
                            }
                        } else {
                            // The backend rejected the order: the code and message are logged and
                            // shown, and the callback is not invoked.
                            closeLoadingDialog();
                            Log.e(TAG, "code:" + response.getCode() + " , msg:" + response.getMsg());
                            ToastUtils.showShort("code:" + response.getCode() + " , msg:" + response.getMsg());
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        // Transport or parsing failure of the order request: the dialog closes and
                        // the message is shown, but the callback is not invoked.
                        closeLoadingDialog();
                        ToastUtils.showShort("创建人脸订单失败：" + msg);
                        Log.e(TAG, "请求订单信息失败:" + msg);
                    }
                });
    }

    /**
     * 保存认证记录
     *
     * @param reqAuthRecord 认证记录参数体
     */
    private void commitRecordAuth(ReqAuthRecord reqAuthRecord) {
        // The save result is only logged and never reaches the caller, so a failed save leaves the
        // outcome already delivered to SdkResultCallBack unchanged.
        RetrofitHelper.getCloudFileApis().commitRecordAuth(reqAuthRecord)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidScheduler.mainThread())
                .subscribe(new BaseDefaultObserver<BaseCloudResponse<Object>>() {
                    @Override
                    public void onSuccess(BaseCloudResponse<Object> response) {
                        if (response != null) {
                            Log.e(TAG, "code:" + response.getCode() + " , msg:" + response.getMsg());
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        Log.e(TAG, "保存认证记录失败:" + msg);
                    }
                });

    }

    /**
     * None服务
     */
    private void openCloudFaceServiceForNone(BodyOrderInfo orderInfo, SdkResultCallBack sdkResultCallBack) {
        // Unlike the other two modes, InputData here starts with idName, a fixed "01" and idNum
        // instead of the order's faceId.
        Bundle sdkBundle = new Bundle();
        WbCloudFaceVerifySdk.InputData inputData = new WbCloudFaceVerifySdk.InputData(
                idName, "01", idNum,
                orderInfo.orderNo,
                orderInfo.appid,
                orderInfo.version,
                orderInfo.nonce,
                orderInfo.userId,
                orderInfo.sign,
                FaceVerifyStatus.Mode.ACT,
                orderInfo.license);
        Log.e("jlfsjdklf inputData", inputData.toString());
        // The SDK reads these string keys from the Bundle, so their spelling must stay exactly as
        // written.
        sdkBundle.putSerializable("inputData", inputData);
        sdkBundle.putBoolean("showSuccessPage", isShowSuccess);
        sdkBundle.putBoolean("showFailPage", isShowFail);
        sdkBundle.putString("colorMode", color);
        // 此模式不上传刷脸视频
        sdkBundle.putBoolean("videoUpload", false);
        sdkBundle.putBoolean("enableCloseEyes", isEnableCloseEyes);
        sdkBundle.putBoolean("playVoice", isPlayVoice);
        sdkBundle.putString("compareType", "none");
        Log.i(TAG + "NONE", "init NONE");
        // sdk初始化
        WbCloudFaceVerifySdk.getInstance().init(this, sdkBundle, new WbCloudFaceVeirfyLoginListner() {
            @Override
            public void onLoginSuccess() {
                Log.e(TAG + "NONE", "onLoginSuccess");
                // The dialog closes as soon as login finishes, on both the success and the failure
                // path, before capture begins.
                closeLoadingDialog();
                // 开始刷脸认证
                WbCloudFaceVerifySdk.getInstance().startWbFaceVeirifySdk(KtFaceVerifyBaseActivity.this, faceVerifyResult -> {
                    if (faceVerifyResult != null) {
                        Log.e(TAG + "NONE", JSON.toJSONString(faceVerifyResult));
                        if (faceVerifyResult.isSuccess()) {
                            // The caller's callback runs before the toast, so it sees the result
                            // even if the toast is never shown.
                            sdkResultCallBack.resultCall(true, faceVerifyResult);
                            ToastUtils.showShort("刷脸成功");
                        } else {
                            sdkResultCallBack.resultCall(false, faceVerifyResult);
                            // A failed result may carry no error object, in which case a fixed
                            // string resource is shown instead of the description.
                            WbFaceError error = faceVerifyResult.getError();
                            if (error != null) {
                                ToastUtils.showShort("刷脸失败!" + error.getDesc());
                            } else {
                                ToastUtils.showShort(R.string.face_result_error_is_null);
                            }
                        }
                    } else {
                        // A null SDK result is reported as (false, null).
                        sdkResultCallBack.resultCall(false, null);
                        ToastUtils.showShort(R.string.face_result_is_null);
                    }
                });
            }

            @Override
            public void onLoginFailed(WbFaceError error) {
                Log.e(TAG + "NONE", "onLoginFailed---->" + JSON.toJSONString(error));
                closeLoadingDialog();
                // Login failure is also reported as (false, null), so the caller cannot tell it
                // apart from a null capture result.
                sdkResultCallBack.resultCall(false, null);
                if (error != null) {
                    ToastUtils.showShort("登录人脸sdk失败：" + error.getDesc());
                    Log.e(TAG, "登录人脸sdk失败详细信息: " + error.getReason());
                } else {
                    ToastUtils.showShort(R.string.login_face_sdk_error_is_null);
                }
            }
        });
    }

    /**
     * 多源一致比对服务
     */
    private void openCloudFaceServiceForIdCard(BodyOrderInfo orderInfo, ReqOrder reqOrder, SdkResultCallBack sdkResultCallBack) {
        Bundle sdkBundle = new Bundle();
        // This mode uses the faceId returned with the order as its first InputData argument.
        WbCloudFaceVerifySdk.InputData inputData = new WbCloudFaceVerifySdk.InputData(
                orderInfo.faceId,
                orderInfo.orderNo,
                orderInfo.appid,
                orderInfo.version,
                orderInfo.nonce,
                orderInfo.userId,
                orderInfo.sign,
                FaceVerifyStatus.Mode.ACT,
                orderInfo.license);
        Log.e("jlfsjdklf inputData", "orderNo:" + orderInfo.orderNo);
        sdkBundle.putSerializable("inputData", inputData);
        sdkBundle.putBoolean("showSuccessPage", isShowSuccess);
        sdkBundle.putBoolean("showFailPage", isShowFail);
        sdkBundle.putString("colorMode", color);
        // Unlike the none mode, this mode sends isRecordVideo, which is true.
        sdkBundle.putBoolean("videoUpload", isRecordVideo);
        sdkBundle.putBoolean("enableCloseEyes", isEnableCloseEyes);
        sdkBundle.putBoolean("playVoice", isPlayVoice);
        sdkBundle.putString("compareType", "idCard");

        // sdk初始化
        WbCloudFaceVerifySdk.getInstance().initSdk(this, sdkBundle, new WbCloudFaceVeirfyLoginListner() {
            @Override
            public void onLoginSuccess() {
                Log.i(TAG + "ID_CARD", "onLoginSuccess!");
                closeLoadingDialog();

                // The record is built only after login succeeds, so a failed login saves nothing.
                // Type 1 marks this mode, and sourceImage uses 2.
                ReqAuthRecord reqAuthRecord = new ReqAuthRecord();
                reqAuthRecord.courtCode = reqOrder.courtCode;
                reqAuthRecord.idCardNumber = reqOrder.idCardNumber;
                reqAuthRecord.name = reqOrder.name;
                reqAuthRecord.orderNo = orderInfo.orderNo;
                reqAuthRecord.type = 1;

                WbCloudFaceVerifySdk.getInstance().startWbFaceVeirifySdk(KtFaceVerifyBaseActivity.this, faceVerifyResult -> {
                    if (faceVerifyResult != null) {
                        Log.e(TAG + "ID_CARD", JSON.toJSONString(faceVerifyResult));
                        if (faceVerifyResult.isSuccess()) {
                            // authStatus becomes 1 on success and 0 on a failed or null result, so
                            // every branch sets it before the save below.
                            reqAuthRecord.authStatus = 1;

                            sdkResultCallBack.resultCall(true, faceVerifyResult);
                            ToastUtils.showShort("刷脸成功");
                        } else {
                            reqAuthRecord.authStatus = 0;

                            sdkResultCallBack.resultCall(false, faceVerifyResult);
                            WbFaceError error = faceVerifyResult.getError();
                            if (error != null) {
                                ToastUtils.showShort("人脸失败!" + error.getDesc());
                                Log.e(TAG + "ID_CARD", "人脸识别失败详细信息: " + error.getReason());
                            } else {
                                ToastUtils.showShort(R.string.face_result_error_is_null);
                            }
                        }
                    } else {
                        reqAuthRecord.authStatus = 0;

                        sdkResultCallBack.resultCall(false, null);
                        ToastUtils.showShort(R.string.face_result_is_null);
                    }
                    // 保存认证结果
                    commitRecordAuth(reqAuthRecord);
                });
            }

            @Override
            public void onLoginFailed(WbFaceError error) {
                Log.i(TAG + "ID_CARD", "onLoginFailed----->" + JSON.toJSONString(error));
                closeLoadingDialog();
                // No record is saved here, because the record only exists inside onLoginSuccess.
                sdkResultCallBack.resultCall(false, null);
                if (error != null) {
                    ToastUtils.showShort("登录人脸sdk失败:" + error.getDesc());
                    Log.e(TAG + "ID_CARD", "登录人脸sdk失败详细信息: " + error.getReason());

                } else {
                    ToastUtils.showShort(R.string.login_face_sdk_error_is_null);
                }
            }
        });
    }

    /**
     * 源比对服务
     */
    private void openCloudFaceServiceForSourceImg(BodyOrderInfo orderInfo, ReqOrder reqOrder, SdkResultCallBack sdkResultCallBack) {
        Bundle sdkBundle = new Bundle();
        // InputData, Bundle flags and login handling match the idCard mode, differing only in
        // compareType "sourceImage" and record type 2.
        WbCloudFaceVerifySdk.InputData inputData = new WbCloudFaceVerifySdk.InputData(
                orderInfo.faceId,
                orderInfo.orderNo,
                orderInfo.appid,
                orderInfo.version,
                orderInfo.nonce,
                orderInfo.userId,
                orderInfo.sign,
                FaceVerifyStatus.Mode.ACT,
                orderInfo.license);
        Log.e("jlfsjdklf inputData", inputData.toString());
        sdkBundle.putSerializable("inputData", inputData);
        sdkBundle.putBoolean("showSuccessPage", isShowSuccess);
        sdkBundle.putBoolean("showFailPage", isShowFail);
        sdkBundle.putString("colorMode", color);
        sdkBundle.putBoolean("videoUpload", isRecordVideo);
        sdkBundle.putBoolean("enableCloseEyes", isEnableCloseEyes);
        sdkBundle.putBoolean("playVoice", isPlayVoice);
        sdkBundle.putString("compareType", "sourceImage");
        Log.i(TAG + "SRC_IMG", "init SRC_IMG");
        WbCloudFaceVerifySdk.getInstance().initSdk(this, sdkBundle, new WbCloudFaceVeirfyLoginListner() {
            @Override
            public void onLoginSuccess() {
                Log.e(TAG + "SRC_IMG", "onLoginSuccess");
                closeLoadingDialog();

                // The caller fields are copied from reqOrder, and orderNo comes from the backend's
                // order so that the saved record matches this capture.
                ReqAuthRecord reqAuthRecord = new ReqAuthRecord();
                reqAuthRecord.courtCode = reqOrder.courtCode;
                reqAuthRecord.idCardNumber = reqOrder.idCardNumber;
                reqAuthRecord.name = reqOrder.name;
                reqAuthRecord.orderNo = orderInfo.orderNo;
                reqAuthRecord.type = 2;

                WbCloudFaceVerifySdk.getInstance().startWbFaceVeirifySdk(KtFaceVerifyBaseActivity.this, faceVerifyResult -> {
                    if (faceVerifyResult != null) {
                        Log.e(TAG + "SRC_IMG", JSON.toJSONString(faceVerifyResult));
                        if (faceVerifyResult.isSuccess()) {
                            reqAuthRecord.authStatus = 1;

                            sdkResultCallBack.resultCall(true, faceVerifyResult);
                            ToastUtils.showShort("刷脸成功");
                        } else {
                            // A failed capture still counts as a finished attempt, so it is
                            // recorded with status 0 rather than skipped.
                            reqAuthRecord.authStatus = 0;

                            sdkResultCallBack.resultCall(false, faceVerifyResult);
                            WbFaceError error = faceVerifyResult.getError();
                            if (error != null) {
                                ToastUtils.showShort("刷脸失败：" + error.getDesc());
                                Log.e(TAG, "人脸识别失败详细信息: " + error.getReason());
                            } else {
                                ToastUtils.showShort(R.string.face_result_error_is_null);
                            }
                        }
                    } else {
                        // A null result is recorded as a failure as well, and commitRecordAuth
                        // below still runs.
                        reqAuthRecord.authStatus = 0;

                        sdkResultCallBack.resultCall(false, null);
                        ToastUtils.showShort(R.string.face_result_is_null);
                    }
                    // 保存认证结果
                    commitRecordAuth(reqAuthRecord);
                });
            }

            @Override
            public void onLoginFailed(WbFaceError error) {
                Log.e(TAG + "SRC_IMG", "onLoginFailed---->" + JSON.toJSONString(error));
                closeLoadingDialog();
                // The result is reported as (false, null) before the toast, and no record is saved
                // for a failed login.
                sdkResultCallBack.resultCall(false, null);
                if (error != null) {
                    ToastUtils.showShort("登录人脸sdk失败:" + error.getDesc());
                    Log.e(TAG + "SRC_IMG", "登录人脸sdk失败详细信息: " + error.getReason());
                } else {
                    ToastUtils.showShort(R.string.login_face_sdk_error_is_null);
                }
            }
        });
    }
}
