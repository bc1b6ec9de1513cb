/*
 * Drives face verification: fetching and adding auth info, creating a face order, building the
 * Bundle of options for the face-verify SDK, recording the auth attempt and reporting the
 * certification result. Network calls go through the cloud API on the IO scheduler and return on
 * the main thread, where each outcome is sent to the view tagged with its ReqType. setListeners
 * fixes the display and capture flags in the constructor, and both Bundle builders read those
 * flags. returnCerResult differs from the other requests because it uses the base class's
 * encryption path, which needs an AES key already stored in preferences.
 */
package com.solranix.kt.mvp.presenter;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.bosphere.filelogger.FL;
import com.solranix.baselibrary.bean.BaseCloudResponse;
import com.solranix.kt.bean.BodyAddAuthInfo;
import com.solranix.kt.bean.BodyAuthInfo;
import com.solranix.kt.bean.BodyOrderInfo;
import com.solranix.kt.bean.ReqAddAuthInfo;
import com.solranix.kt.bean.ReqAuthRecord;
import com.solranix.kt.bean.ReqGetAuthInfo;
import com.solranix.kt.bean.ReqOrder;
import com.solranix.kt.bean.ReqReturnCerResult;
import com.solranix.kt.bean.ResBase;
import com.solranix.kt.enums.ReqType;
import com.solranix.kt.mvp.http.GsonResponsePasare;
import com.solranix.kt.mvp.http.RetrofitHelper;
import com.solranix.kt.mvp.http.callback.BaseDefaultObserver;
import com.solranix.kt.mvp.presenter.contract.FaceCheckContract;
import com.solranix.kt.utils.AndroidScheduler;
import com.webank.facelight.tools.WbCloudFaceVerifySdk;
import com.webank.facelight.ui.FaceVerifyStatus;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * 人脸验证Presenter
 */
public class FaceCheckPresenter extends KtBasePresenter implements FaceCheckContract.IPresenter {

    private static final String TAG = "FaceCheckPresenter";

    /**
     * Every network callback checks this view for null before using it, except the callbacks of
     * commitRecordAuth, which never touch it.
     */
    private final FaceCheckContract.IActivity mView;

    /**
     * The colour style written into every Bundle under colorMode.
     */
    private final String color = "white";

    /**
     * This flag is public, so callers may change it after construction. The Bundle builders read
     * it when they run, not when the presenter is created.
     */
    public boolean isShowSuccess;
    private boolean isShowFail;
    private boolean isRecordVideo;
    private boolean isPlayVoice;
    private boolean isEnableCloseEyes;

    public FaceCheckPresenter(Context context, FaceCheckContract.IActivity mView){
        super(context);
        this.mView = mView;
        setListeners();
    }

    /**
     * Sets the defaults: success and fail pages hidden, and video recording, voice and closed-eye
     * detection switched on. It is called once from the constructor, so the flags are set before
     * any Bundle can be built.
     */
    private void setListeners() {
        isShowSuccess = false;
        isShowFail = false;
        isRecordVideo = true;
        isPlayVoice = true;
        isEnableCloseEyes = true;
    }

    @Override
    public void getAuthInfo(ReqGetAuthInfo reqGetAuthInfo) {
        Observable<BaseCloudResponse<BodyAuthInfo>> observable = RetrofitHelper.getCloudFileApis().getAuthInfo(reqGetAuthInfo);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidScheduler.mainThread())
                .subscribe(new BaseDefaultObserver<BaseCloudResponse<BodyAuthInfo>>() {
                    @Override
                    public void onSuccess(BaseCloudResponse<BodyAuthInfo> response) {
                        if (mView == null) return;
                        if (response.isSuccess()){
                            mView.success(ReqType.REQ_GET_AUTH_INFO, response.getBody());
                        }else {
                            // A non-success reply with code 10010 is reported as success with a
                            // null body, so the view must handle null for REQ_GET_AUTH_INFO.
                            if(response.getCode()==10010){
                                mView.success(ReqType.REQ_GET_AUTH_INFO, null);
                            }else{
                                // Other codes reach fail as one string. For example, code 500 with
                                // message busy gives "code：500&msg：busy".
                                mView.fail(ReqType.REQ_GET_AUTH_INFO, "code："+response.getCode()+"&msg："+response.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        if (mView != null) {
                            mView.fail(ReqType.REQ_GET_AUTH_INFO, msg);
                        }
                    }
                });
    }

    @Override
    public void addAuthInfo(ReqAddAuthInfo reqAddAuthInfo) {
        Observable<BaseCloudResponse<BodyAddAuthInfo>> observable = RetrofitHelper.getCloudFileApis().addAuthInfo(reqAddAuthInfo);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidScheduler.mainThread())
                .subscribe(new BaseDefaultObserver<BaseCloudResponse<BodyAddAuthInfo>>() {
                    @Override
                    public void onSuccess(BaseCloudResponse<BodyAddAuthInfo> response) {
                        if (mView == null) return;
                        if (response.isSuccess()){
                            mView.success(ReqType.REQ_ADD_AUTH_INFO, response.getBody());
                        }else {
                            // The message uses a different format from getAuthInfo. For example,
                            // code 500 with message busy gives "code:500：message：busy".
                            mView.fail(ReqType.REQ_ADD_AUTH_INFO, "code:"+response.getCode()+"：message："+response.getMsg());
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        if (mView != null) {
                            mView.fail(ReqType.REQ_ADD_AUTH_INFO, msg);
                        }
                    }
                });
    }

    @Override
    public void createTXFaceOrder(String compareType, ReqOrder reqOrder) {
        // compareType is not sent to the server. It is copied onto the returned order body so that
        // the view receives it together with the order.
        Observable<BaseCloudResponse<BodyOrderInfo>> observable = RetrofitHelper.getCloudFileApis().getOrderInfo(reqOrder);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidScheduler.mainThread())
                .subscribe(new BaseDefaultObserver<BaseCloudResponse<BodyOrderInfo>>() {
                    @Override
                    public void onSuccess(BaseCloudResponse<BodyOrderInfo> response) {
                        if (mView == null) return;
                        if (response.isSuccess()) {
                            BodyOrderInfo orderInfo = response.getBody();
                            orderInfo.compareType = compareType;
                            mView.success(ReqType.REQ_CREATE_TX_FACE_ORDER, orderInfo);
                        } else {
                            // The failure goes to the file log with its code, while the view is
                            // given only the message.
                            FL.e(TAG, "code:" + response.getCode() + "：message：" + response.getMsg());
                            mView.fail(ReqType.REQ_CREATE_TX_FACE_ORDER, response.getMsg());
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        if (mView != null) {
                            mView.fail(ReqType.REQ_CREATE_TX_FACE_ORDER, msg);
                        }
                    }
                });
    }


    /**
     * 默认TX人脸比对 inputData 对象
     */
    public Bundle createDefaultTXInputData(BodyOrderInfo orderInfo, String faceMode){
        // Builds the SDK input from an order body in ACT mode with the order's license, then adds
        // the display and capture flags. Renaming any key changes what the receiver of this Bundle
        // finds.
        Bundle bundle = new Bundle();
        WbCloudFaceVerifySdk.InputData inputData = new WbCloudFaceVerifySdk.InputData(
                orderInfo.faceId, // 腾讯为本次人脸比对 faceId
                orderInfo.orderNo, // 订单号
                orderInfo.appid, // 应用ID
                orderInfo.version,     // 版本号
                orderInfo.nonce,  // nonce 应用提供
                orderInfo.userId,   // 用户信息
                orderInfo.sign, // 腾讯签名
                FaceVerifyStatus.Mode.ACT,
                orderInfo.license
        );
        Log.i(TAG, "人脸比对输入参数 : " + inputData.toString());
        //传入入参，进行人脸采集
        bundle.putSerializable("inputData", inputData);  //传入bundle
        bundle.putBoolean("showSuccessPage", isShowSuccess);  //传入bundle
        bundle.putBoolean("showFailPage", isShowFail);  //传入bundle

        bundle.putString("colorMode", color);  //颜色风格

        // Video upload follows isRecordVideo here, which is true by default. createNoneTXInputData
        // always sets it to false.
        bundle.putBoolean("videoUpload", isRecordVideo);  //视频录制

        bundle.putBoolean("enableCloseEyes", isEnableCloseEyes);   //是否开启闭眼检测

        bundle.putBoolean("playVoice", isPlayVoice);

        // faceMode is stored under compareType exactly as given. The non-TX builder always writes
        // "none" instead.
        bundle.putString("compareType",faceMode);
        return bundle;
    }

    /**
     * 非TX人脸服务的 inputData 对象
     */
    public Bundle createNoneTXInputData(String faceId, String orderNo, BodyOrderInfo orderInfo) {
        Bundle bundle = new Bundle();
        // This constructor takes the caller's faceId and orderNo ahead of the order's own orderNo,
        // plus the fixed value "01". The remaining fields come from orderInfo, as in
        // createDefaultTXInputData.
        WbCloudFaceVerifySdk.InputData inputData = new WbCloudFaceVerifySdk.InputData(
                faceId,
                "01",
                orderNo, // 订单号
                orderInfo.orderNo, // 腾讯订单号
                orderInfo.appid, // 应用ID
                orderInfo.version,     // 版本号
                orderInfo.nonce,  // nonce 应用提供
                orderInfo.userId,   // 用户信息
                orderInfo.sign, // 腾讯签名
                FaceVerifyStatus.Mode.ACT,
                orderInfo.license
        );
        Log.i(TAG, "Create NONE face service input data toString " + inputData.toString());
        //传入入参，进行人脸采集
        bundle.putSerializable("inputData", inputData);  //传入bundle
        bundle.putBoolean("showSuccessPage", isShowSuccess);  //传入bundle
        bundle.putBoolean("showFailPage", isShowFail);  //传入bundle

        bundle.putString("colorMode", color);  //颜色风格

        // Recording is switched off here whatever isRecordVideo holds.
        bundle.putBoolean("videoUpload", false);  //视频录制

        bundle.putBoolean("enableCloseEyes", isEnableCloseEyes);   //是否开启闭眼检测

        bundle.putBoolean("playVoice", isPlayVoice);
        bundle.putString("compareType","none");
        return bundle;
    }

    @Override
    public void commitRecordAuth(ReqAuthRecord reqAuthRecord) {
        // The outcome is only logged and the view is never told, so a failed record does not
        // affect the flow that called this method.
        Observable<BaseCloudResponse<Object>> observable = RetrofitHelper.getCloudFileApis().commitRecordAuth(reqAuthRecord);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidScheduler.mainThread())
                .subscribe(new BaseDefaultObserver<BaseCloudResponse<Object>>() {
                    @Override
                    public void onSuccess(BaseCloudResponse<Object> response) {
                        // A null response is counted as a failure instead of being dereferenced.
                        if (response == null || !response.isSuccess()) {
                            Log.e(TAG, "提交认证记录请求失败！");
                        } else {
                            Log.i(TAG, "提交认证记录请求成功！");
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        Log.e(TAG, "提交认证记录请求失败！");
                    }

                });
    }

    @Override
    public void returnCerResult(ReqReturnCerResult reqReturnCerResult) {
        // The request's toString output is sent through the base class's AES path. The reply
        // reaches onNext as decoded text.
        encryption(reqReturnCerResult.toString(), new Subscriber<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Errors from the request, and from decoding inside the base class, arrive here as
                // the exception text.
                if (mView != null) {
                    mView.fail(ReqType.REQ_RETURN_CER_RESULT, e.toString());
                }
            }

            @Override
            public void onNext(String s) {
                if (mView == null) return;
                try {
                    // Parses the reply into ResBase. The empty anonymous subclass puts ResBase
                    // into a class's generic signature, where it can be read back at runtime.
                    ResBase resBase = new GsonResponsePasare<ResBase>() {
                    }.deal(s);
                    if (resBase.isSuccess()) {
                        mView.success(ReqType.REQ_RETURN_CER_RESULT, resBase);
                    } else {
                        mView.fail(ReqType.REQ_RETURN_CER_RESULT, resBase.returnDescription);
                    }
                } catch (Exception e) {
                    // Any exception thrown while parsing or reading the result is reported through
                    // fail, so it does not reach onError.
                    mView.fail(ReqType.REQ_RETURN_CER_RESULT, e.toString());
                }
            }
        });
    }
}
