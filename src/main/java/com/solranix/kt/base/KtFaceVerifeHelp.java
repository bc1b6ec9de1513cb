/*
 * Runs a face-verification flow against a backend and a face SDK. getTencentFaceOrder checks the
 * compare mode's input, requests a signed order from the backend, and on success hands the
 * returned BodyOrderInfo to one of three openers chosen by compareType. Each opener puts the order
 * fields and the fixed UI options into a Bundle, logs into the SDK, and launches the face page
 * only after login succeeds. Outcomes reach the caller through SdkResultCallBack as a success flag
 * plus the SDK result or null. The idCard and sourceImage paths then post a ReqAuthRecord through
 * commitRecordAuth; the none path does not.
 */
package com.solranix.kt.base;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ToastUtils;
import com.solranix.common.utils.StringUtils;
import com.solranix.kt.R;
import com.solranix.kt.bean.BodyOrderInfo;
import com.solranix.kt.bean.ReqAuthRecord;
import com.solranix.kt.bean.ReqOrder;
import com.solranix.kt.mvp.http.RetrofitHelper;
import com.solranix.kt.mvp.http.callback.BaseDefaultObserver;
import com.solranix.kt.utils.AndroidScheduler;
import com.solranix.baselibrary.bean.BaseCloudResponse;
import com.webank.facelight.contants.WbFaceError;
import com.webank.facelight.contants.WbFaceVerifyResult;
import com.webank.facelight.listerners.WbCloudFaceVeirfyLoginListner;
import com.webank.facelight.tools.WbCloudFaceVerifySdk;
import com.webank.facelight.ui.FaceVerifyStatus;

import rx.schedulers.Schedulers;

public class KtFaceVerifeHelp {
    /**
     * Taken from the runtime class's simple name; the openers append a mode suffix such as
     * "ID_CARD" or "SRC_IMG" so each path's logs can be filtered apart.
     */
    private final String TAG = this.getClass().getSimpleName();

    /**
     * 是否显示SDK的结果页，设为false时自行根据需求处理结果。
     */
    private final boolean isShowSuccess = false;
    /**
     * Both page flags are false, so the SDK shows no result page and the outcome is shown only
     * through SdkResultCallBack and the toasts in the result lambdas.
     */
    private final boolean isShowFail = false;
    /**
     * 是否需要录像回传
     */
    private final boolean isRecordVideo = true;
    /**
     * 是否播放提示动作的语音
     */
    private final boolean isPlayVoice = true;

    /**
     * 是否需要检测闭眼
     */
    private final boolean isEnableCloseEyes = true;

    /**
     * sdk 页面的主题模式
     */
    private final String color = "white";

    /**
     * 活体检测 + 人证比对 验证
     */
    private void openCloudFaceServiceForIdCard(final Context context, BodyOrderInfo orderInfo, final ReqOrder reqOrder, final SdkResultCallBack resultCallBack) {
        //将刷脸服务界面的风格设置加入到Bundle中
        final Bundle data = new Bundle();
        // The arguments are positional: faceId, orderNo, appid, version, nonce, userId, sign, then
        // ACT mode and license, all taken from the backend order, so their order must match the
        // constructor.
        final WbCloudFaceVerifySdk.InputData inputData = new WbCloudFaceVerifySdk.InputData(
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
        data.putSerializable("inputData", inputData);
        data.putBoolean("showSuccessPage", isShowSuccess);
        data.putBoolean("showFailPage", isShowFail);
        data.putString("colorMode", color);
        data.putBoolean("videoUpload", isRecordVideo);
        data.putBoolean("enableCloseEyes", isEnableCloseEyes);
        data.putBoolean("playVoice", isPlayVoice);
        // The Bundle keys match the other two openers; this path differs only in compareType
        // "idCard" and in the ReqAuthRecord type.
        data.putString("compareType", "idCard");
        // Login completes through the listener, and startWbFaceVeirifySdk is called only from
        // onLoginSuccess, so the face page is never opened before the SDK login succeeds.
        WbCloudFaceVerifySdk.getInstance().initSdk(context, data, new WbCloudFaceVeirfyLoginListner() {
            @Override
            public void onLoginSuccess() {
                // The record combines the caller's court code, ID number and name from ReqOrder
                // with the orderNo issued by the backend; type 1 marks this idCard path, while the
                // sourceImage path uses 2.
                final ReqAuthRecord reqAuthRecord = new ReqAuthRecord();
                reqAuthRecord.courtCode = reqOrder.courtCode;
                reqAuthRecord.idCardNumber = reqOrder.idCardNumber;
                reqAuthRecord.name = reqOrder.name;
                reqAuthRecord.orderNo = orderInfo.orderNo;
                reqAuthRecord.type = 1;
                // Runs when the face page returns; each branch sets authStatus (1 on success, 0
                // otherwise) before the shared commitRecordAuth call at the end of the lambda.
                WbCloudFaceVerifySdk.getInstance().startWbFaceVeirifySdk(context, result -> {
                    if (result != null) {
                        Log.e(TAG+"ID_CARD", JSON.toJSONString(result));
                        if (result.isSuccess()) {
                            reqAuthRecord.authStatus = 1;
                            // The caller is told before the toast and before the record is posted,
                            // so its result does not wait on, or depend on, the record request.
                            resultCallBack.resultCall(true, result);
                            ToastUtils.showShort("刷脸成功");
                        } else {
                            reqAuthRecord.authStatus = 0;
                            resultCallBack.resultCall(false, result);
                            // A failed result may carry no error object; in that case a fixed
                            // string resource is shown instead of the error description.
                            WbFaceError error = result.getError();
                            if (error != null) {
                                ToastUtils.showShort("人脸失败!" + error.getDesc());
                                Log.e(TAG+"ID_CARD", "人脸识别失败详细信息: " + error.getReason());
                            } else {
                                ToastUtils.showShort(R.string.face_result_error_is_null);
                            }
                        }
                    } else {
                        // A missing result counts as a failure: status 0 and the callback gets
                        // false with a null result.
                        reqAuthRecord.authStatus = 0;
                        resultCallBack.resultCall(false, null);
                        ToastUtils.showShort(R.string.face_result_is_null);
                    }
                    // Reached in all three branches (success, failure, null result), so every
                    // finished attempt on this path is recorded with its status.
                    commitRecordAuth(reqAuthRecord);
                });
            }

            @Override
            public void onLoginFailed(WbFaceError error) {
                Log.i(TAG+"ID_CARD", "onLoginFailed----->" + JSON.toJSONString(error));
                // No ReqAuthRecord exists yet at this point, so a failed SDK login is reported to
                // the caller but never posted as a record.
                resultCallBack.resultCall(false, null);
                if (error != null) {
                    ToastUtils.showShort("登录人脸sdk失败:" + error.getDesc());
                    Log.e(TAG+"ID_CARD", "登录人脸sdk失败详细信息: " + error.getReason());
                } else {
                    ToastUtils.showShort(R.string.login_face_sdk_error_is_null);
                }
            }
        });
    }

    /**
     * 活体检测 + 源类型比对
     */
    private void openCloudFaceServiceForSourceImg(final Context context, BodyOrderInfo orderInfo, final ReqOrder reqOrder, final SdkResultCallBack resultCallBack) {
        //将刷脸服务界面的风格设置加入到Bundle中
        final Bundle data = new Bundle();
        // Built exactly as on the idCard path; the source photo is not placed in this Bundle but
        // travels to the backend in ReqOrder, checked earlier by getTencentFaceOrder.
        final WbCloudFaceVerifySdk.InputData inputData = new WbCloudFaceVerifySdk.InputData(
                orderInfo.faceId,
                orderInfo.orderNo,
                orderInfo.appid,
                orderInfo.version,
                orderInfo.nonce,
                orderInfo.userId,
                orderInfo.sign,
                FaceVerifyStatus.Mode.ACT,
                orderInfo.license);
        // Unlike the idCard path, which logs only orderNo, this logs the whole InputData string.
        Log.e("jlfsjdklf inputData", inputData.toString());
        data.putSerializable("inputData", inputData);
        data.putBoolean("showSuccessPage", isShowSuccess);
        data.putBoolean("showFailPage", isShowFail);
        data.putString("colorMode", color);
        data.putBoolean("videoUpload", isRecordVideo);
        data.putBoolean("enableCloseEyes", isEnableCloseEyes);
        data.putBoolean("playVoice", isPlayVoice);
        data.putString("compareType", "sourceImage");
        Log.i(TAG+"SRC_IMG", "init SRC_IMG");


        //SDK初始化
        WbCloudFaceVerifySdk.getInstance().initSdk(context, data, new WbCloudFaceVeirfyLoginListner() {
            @Override
            public void onLoginSuccess() {
                //此时已经调用sdk的登陆接口成功，可以调用 startWbFaceVeirifySdk 方法唤起刷脸页面
                Log.e(TAG+"SRC_IMG", "onLoginSuccess");
                final ReqAuthRecord reqAuthRecord = new ReqAuthRecord();
                reqAuthRecord.courtCode = reqOrder.courtCode;
                reqAuthRecord.idCardNumber = reqOrder.idCardNumber;
                reqAuthRecord.name = reqOrder.name;
                reqAuthRecord.orderNo = orderInfo.orderNo;
                // Type 2 marks records from the sourceImage comparison.
                reqAuthRecord.type = 2;
                WbCloudFaceVerifySdk.getInstance().startWbFaceVeirifySdk(context, result -> {
                    if (result != null) {
                        Log.e(TAG +"SRC_IMG", JSON.toJSONString(result));
                        if (result.isSuccess()) {
                            reqAuthRecord.authStatus = 1;
                            //刷脸成功
                            resultCallBack.resultCall(true, result);
                            ToastUtils.showShort("刷脸成功");
                        } else {
                            reqAuthRecord.authStatus = 0;
                            resultCallBack.resultCall(false, result);
                            //刷脸失败
                            WbFaceError error = result.getError();
                            //刷脸失败原因，值为空时单独提示
                            if (error != null) {
                                ToastUtils.showShort("刷脸失败：" + error.getDesc());
                                Log.e(TAG, "人脸识别失败详细信息: " + error.getReason());
                            } else {
                                ToastUtils.showShort(R.string.face_result_error_is_null);
                            }
                        }
                    } else {//当前无结果回调
                        reqAuthRecord.authStatus = 0;
                        resultCallBack.resultCall(false, null);
                        ToastUtils.showShort(R.string.face_result_is_null);
                    }
                    // Posted after every result branch, mirroring the idCard path, with authStatus
                    // already set to 1 or 0.
                    commitRecordAuth(reqAuthRecord);

                });
            }

            @Override
            public void onLoginFailed(WbFaceError error) {
                //登录失败
                Log.e(TAG+"SRC_IMG", "onLoginFailed---->" + JSON.toJSONString(error));
                // The callback runs before the error details are inspected, so the caller gets
                // false and null even when the error object is null.
                resultCallBack.resultCall(false, null);
                if (error != null) {
                    ToastUtils.showShort("登录人脸sdk失败:" + error.getDesc());
                    Log.e(TAG+"SRC_IMG", "登录人脸sdk失败详细信息: " + error.getReason());

                } else {
                    ToastUtils.showShort(R.string.login_face_sdk_error_is_null);
                }
            }
        });
    }

    /**
     * 活体检测，不做比对
     */
    private void openCloudFaceServiceForNone(final Context context, final String idNum, String idName, BodyOrderInfo orderInfo, final SdkResultCallBack resultCallBack) {
        final Bundle data = new Bundle();
        // A different InputData constructor: name, the fixed "01", and ID number come first and no
        // faceId is passed; name and ID number come from the method arguments, not from ReqOrder.
        final WbCloudFaceVerifySdk.InputData inputData = new WbCloudFaceVerifySdk.InputData(
                idName, "01", idNum,
                orderInfo.orderNo, orderInfo.appid, orderInfo.version,
                orderInfo.nonce, orderInfo.userId, orderInfo.sign,
                FaceVerifyStatus.Mode.ACT, orderInfo.license);
        Log.e("jlfsjdklf inputData", inputData.toString());
        data.putSerializable("inputData", inputData);
        data.putBoolean("showSuccessPage", isShowSuccess);
        data.putBoolean("showFailPage", isShowFail);
        data.putString("colorMode", color);
        // Video upload is switched off here whatever isRecordVideo holds.
        data.putBoolean("videoUpload", false);
        data.putBoolean("enableCloseEyes", isEnableCloseEyes);
        data.putBoolean("playVoice", isPlayVoice);
        data.putString("compareType", "none");
        Log.i(TAG + "NONE", "init NONE");
        // Starts login with init rather than initSdk; the listener contract is the same, and the
        // face page again opens only from onLoginSuccess.
        WbCloudFaceVerifySdk.getInstance().init(context, data, new WbCloudFaceVeirfyLoginListner() {
            @Override
            public void onLoginSuccess() {
                //此时已经调用sdk的登陆接口成功，可以调用 startWbFaceVeirifySdk 方法唤起刷脸页面
                Log.e(TAG + "NONE", "onLoginSuccess");

                // No ReqAuthRecord is built on this path, so results only reach the callback and a
                // toast; nothing is posted to commitRecordAuth.
                WbCloudFaceVerifySdk.getInstance().startWbFaceVeirifySdk(context, result -> {
                    if (result != null) {
                        Log.e(TAG + "NONE", JSON.toJSONString(result));
                        if (result.isSuccess()) {
                            //刷脸成功
                            resultCallBack.resultCall(true, result);
                            ToastUtils.showShort("刷脸成功");
                        } else {
                            resultCallBack.resultCall(false, result);
                            //刷脸失败
                            WbFaceError error = result.getError();
                            //刷脸失败原因，值为空时单独提示
                            if (error != null) {
                                ToastUtils.showShort("刷脸失败!" + error.getDesc());
                            } else {
                                ToastUtils.showShort(R.string.face_result_error_is_null);
                            }
                        }
                    } else {//当前无结果回调
                        resultCallBack.resultCall(false, null);
                        ToastUtils.showShort(R.string.face_result_is_null);
                    }
                });
            }

            @Override
            public void onLoginFailed(WbFaceError error) {
                //登录失败
                Log.e(TAG + "NONE", "onLoginFailed---->" + JSON.toJSONString(error));
                resultCallBack.resultCall(false, null);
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
     * 提交鉴权订单 获取订单信息
     */
    public void getTencentFaceOrder(final Context context, final String idNum, final String idName, final String compareType, final ReqOrder reqOrder, final SdkResultCallBack resultCallBack) {
       // Source comparison needs a reference photo; for example compareType "sourceImage" with an
       // empty srcPhoto shows a toast, calls back false with null, and returns without any network
       // request.
       if("sourceImage".equals(compareType)){
           if(StringUtils.isEmpty(reqOrder.srcPhoto)){
               ToastUtils.showShort("源比对必须传入比对源照片");
               resultCallBack.resultCall(false, null);
               return;
           }
       }
        // The order request runs on the IO scheduler and its callbacks are delivered on the main
        // thread, so SDK login, page launch and toasts start from the UI thread.
        RetrofitHelper.getCloudFileApis().getOrderInfo(reqOrder)
                .subscribeOn(Schedulers.io())
        .observeOn(AndroidScheduler.mainThread())
        .subscribe(new BaseDefaultObserver<BaseCloudResponse<BodyOrderInfo>>() {
            @Override
            public void onSuccess(BaseCloudResponse<BodyOrderInfo> response) {
                // The body is read before the success check but used only in the success branch.
                final BodyOrderInfo orderInfo = response.getBody();
                if (response.isSuccess()) {
                    // The string picks the opener: "idCard", "sourceImage" or "none"; any other
                    // value, such as "face", only shows a toast and this branch does not invoke
                    // the callback.
                    switch (compareType) {
                        case "idCard":
                            openCloudFaceServiceForIdCard(context, orderInfo, reqOrder, resultCallBack);
                            break;
                        case "sourceImage":
                            openCloudFaceServiceForSourceImg(context, orderInfo, reqOrder, resultCallBack);
                            break;
                        case "none":
                            openCloudFaceServiceForNone(context, idNum, idName, orderInfo, resultCallBack);
                            break;
                        default:
                            ToastUtils.showShort("比对模式设置错误");
                    }
                } else {
                    // The backend answered but rejected the order; its code and message are logged
                    // and toasted, and the caller gets false with null.
                    Log.e(TAG, "code:" + response.getCode() + " , msg:" + response.getMsg());
                    ToastUtils.showShort("code:" + response.getCode() + " , msg:" + response.getMsg());
                    resultCallBack.resultCall(false, null);
                }
            }

            @Override
            public void onFail(String error) {
                // The request itself failed; the error text is shown and logged, and the caller
                // gets false with null.
                ToastUtils.showShort("创建人脸订单失败："+error);
                Log.e(TAG, "请求订单信息失败:" + error);
                resultCallBack.resultCall(false, null);
            }
        });
    }

    /**
     * 保存认证记录
     */
    private void commitRecordAuth(ReqAuthRecord reqAuthRecord){
        // The record request runs after the caller has already been given the face result; its
        // outcome is only logged and never changes what the caller was told.
        RetrofitHelper.getCloudFileApis().commitRecordAuth(reqAuthRecord)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidScheduler.mainThread())
                .subscribe(new BaseDefaultObserver<BaseCloudResponse<Object>>() {
                    @Override
                    public void onSuccess(BaseCloudResponse<Object> response) {
                        // Only a non-null response is logged; a failed request goes to onFail
                        // instead.
                        if (response != null) {
                            Log.e(TAG, "code:" + response.getCode() + " , msg:" + response.getMsg());
                        }
                    }

                    @Override
                    public void onFail(String error) {
                        Log.e(TAG, "保存认证记录失败:" + error);
                    }
                });
    }

    /**
     * isSuccess is true only when the SDK result reports success; result is null when no SDK
     * result exists, as after a missing source photo, a failed order request, a failed login or a
     * null SDK result.
     */
    public interface SdkResultCallBack {
        void resultCall(boolean isSuccess, WbFaceVerifyResult result);
    }
}
