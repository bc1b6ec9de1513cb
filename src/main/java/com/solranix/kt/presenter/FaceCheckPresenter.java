/*
 * Sends face-verification requests (auth info lookup and add, order creation, auth record,
 * certificate result) to backend APIs and reports each outcome to the view, tagged with a
 * KtConstant.ReqType value. The cloud-API calls run on the RxJava io scheduler, and their
 * callbacks are moved to the main thread before the view is touched. returnCerResult instead goes
 * through the inherited AES encryption path and parses the decoded JSON itself. The class also
 * builds the Bundles handed to WbCloudFaceVerifySdk. Those Bundles combine order data from
 * createTXFaceOrder with display flags fixed in the constructor.
 */
package com.solranix.kt.presenter;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.solranix.baselibrary.bean.BaseCloudResponse;
import com.solranix.kt.bean.BodyAddAuthInfo;
import com.solranix.kt.bean.BodyAuthInfo;
import com.solranix.kt.bean.BodyOrderInfo;
import com.solranix.kt.constant.KtConstant;
import com.solranix.kt.model.bean.ReqAddAuthInfo;
import com.solranix.kt.model.bean.ReqAuthRecord;
import com.solranix.kt.model.bean.ReqGetAuthInfo;
import com.solranix.kt.model.bean.ReqOrder;
import com.solranix.kt.model.bean.ReqReturnCerResult;
import com.solranix.kt.model.bean.ResBase;
import com.solranix.kt.model.http.GsonResponsePasare;
import com.solranix.kt.model.http.RetrofitHelper;
import com.solranix.kt.model.http.callback.BaseDefaultObserver;
import com.solranix.kt.presenter.contract.FaceCheckContract;
import com.solranix.kt.utils.AndroidScheduler;
import com.webank.facelight.tools.WbCloudFaceVerifySdk;
import com.webank.facelight.ui.FaceVerifyStatus;

import rx.Subscriber;
import rx.schedulers.Schedulers;

public class FaceCheckPresenter extends KtBasePresenter implements FaceCheckContract.IPresenter {
    private static final String TAG = "FaceCheckPresenter";

    /**
     * Receives every success and fail callback; it is final and set only in the constructor, so
     * the null checks below only matter when a null view was passed in.
     */
    private final FaceCheckContract.IActivity mView;

    /**
     * Written as the colorMode entry in both Bundles built below.
     */
    private final String color = "white";

    /**
     * 是否显示刷脸成功界面
     */
    public boolean isShowSuccess;
    /**
     * 是否显示刷脸失败界面
     */
    private boolean isShowFail;
    /**
     * 是否录制视频
     */
    private boolean isRecordVideo;
    /**
     * 是否开启语音提示
     */
    private boolean isPlayVoice;
    /**
     * 是否开启动作配合
     */
    private boolean isEnableCloseEyes;

    /**
     * Flag defaults are applied here. Every Bundle built later therefore has the success and fail
     * pages off and video, voice and close-eyes on, unless a caller changes isShowSuccess, the one
     * public flag.
     */
    public FaceCheckPresenter(Context context, FaceCheckContract.IActivity mView) {
        super(context);
        this.mView = mView;
        //设置监听listener
        setListeners();
    }

    /**
     * 设置显示界面回调
     */
    private void setListeners() {
        //刷脸成功界面显示结果
        isShowSuccess = false;
        //刷脸失败界面显示结果
        isShowFail = false;
        //是否录制视频
        isRecordVideo = true;
        //是否开启语音提示
        isPlayVoice = true;
        //是否开启动作配合
        isEnableCloseEyes = true;
    }

    /**
     * Reports a successful lookup with the response body, and a server-side rejection with code
     * and message joined into one string.
     */
    @Override
    public void getAuthInfo(ReqGetAuthInfo parameter) {
        RetrofitHelper.getCloudFileApis().getAuthInfo(parameter)
                .subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidScheduler.mainThread())//观察者在UI线程中
                .subscribe(new BaseDefaultObserver<BaseCloudResponse<BodyAuthInfo>>() {
                    @Override
                    public void onSuccess(BaseCloudResponse<BodyAuthInfo> baseResponse) {
                        if (mView != null) {
                            if (baseResponse.isSuccess()) {
                                //请求成功
                                mView.success(KtConstant.ReqType.REQ_GET_AUTH_INFO, baseResponse.getBody());
                            } else {
                                // Code 10010 counts as a successful lookup with no data, so the
                                // view gets success with a null body instead of fail and must
                                // handle null for REQ_GET_AUTH_INFO.
                                if (baseResponse.getCode() == 10010) {
                                    mView.success(KtConstant.ReqType.REQ_GET_AUTH_INFO, null);
                                } else {
                                    //请求失败
                                    mView.fail(KtConstant.ReqType.REQ_GET_AUTH_INFO, "code：" + baseResponse.getCode() + "&msg：" + baseResponse.getMsg());
                                }
                            }
                        }
                    }

                    // Transport or observer-level failures arrive here with a plain message, not a
                    // code.
                    @Override
                    public void onFail(String message) {
                        if (mView != null) {
                            //请求失败
                            mView.fail(KtConstant.ReqType.REQ_GET_AUTH_INFO, message);
                        }
                    }
                });
    }

    /**
     * Same pattern as getAuthInfo but without the 10010 special case, so every non-success
     * response goes to fail.
     */
    @Override
    public void addAuthInfo(ReqAddAuthInfo parameter) {
        RetrofitHelper.getCloudFileApis().addAuthInfo(parameter)
                .subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidScheduler.mainThread())//观察者在UI线程中
                .subscribe(new BaseDefaultObserver<BaseCloudResponse<BodyAddAuthInfo>>() {
                    @Override
                    public void onSuccess(BaseCloudResponse<BodyAddAuthInfo> baseResponse) {
                        if (mView != null) {
                            if (baseResponse.isSuccess()) {
                                //请求成功
                                mView.success(KtConstant.ReqType.REQ_ADD_AUTH_INFO, baseResponse.getBody());
                            } else {
                                //请求失败
                                mView.fail(KtConstant.ReqType.REQ_ADD_AUTH_INFO, "code:" + baseResponse.getCode() + "：message：" + baseResponse.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onFail(String message) {
                        if (mView != null) {
                            //请求失败
                            mView.fail(KtConstant.ReqType.REQ_ADD_AUTH_INFO, message);
                        }
                    }
                });
    }

    /**
     * The comparison type is not sent to the server; it is kept by the closure and attached to the
     * returned order.
     */
    @Override
    public void createTXFaceOrder(final String pComparisonType, final ReqOrder request) {
        RetrofitHelper.getCloudFileApis().getOrderInfo(request)
                .subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidScheduler.mainThread())//观察者在UI线程中
                .subscribe(new BaseDefaultObserver<BaseCloudResponse<BodyOrderInfo>>() {
                    @Override
                    public void onSuccess(BaseCloudResponse<BodyOrderInfo> baseResponse) {
                        if (mView != null) {
                            if (baseResponse.isSuccess()) {
                                BodyOrderInfo data = baseResponse.getBody();
                                // Stamping compareType onto the body lets the view pass the order
                                // straight to createDefaultTXInputData without tracking the type
                                // separately.
                                data.compareType = pComparisonType;
                                //请求成功
                                mView.success(KtConstant.ReqType.REQ_CREATE_TX_FACE_ORDER, data);
                            } else {
                                //请求失败
                                mView.fail(KtConstant.ReqType.REQ_CREATE_TX_FACE_ORDER, "code:" + baseResponse.getCode() + "：message：" + baseResponse.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onFail(String message) {
                        if (mView != null) {
                            //请求失败
                            mView.fail(KtConstant.ReqType.REQ_CREATE_TX_FACE_ORDER, message);
                        }
                    }
                });
    }

    /**
     * 创建默认腾讯人脸识别参数
     */
    public Bundle createDefaultTXInputData(BodyOrderInfo orderInfo, String pComparisonType) {
        Bundle data = new Bundle();
        // Built from the order's faceId and signing fields in ACT mode, so this variant depends on
        // a server-created face order from createTXFaceOrder.
        WbCloudFaceVerifySdk.InputData inputData = new WbCloudFaceVerifySdk.InputData(orderInfo.faceId,
                orderInfo.orderNo, orderInfo.appid, orderInfo.version, orderInfo.nonce, orderInfo.userId, orderInfo.sign,
                FaceVerifyStatus.Mode.ACT, orderInfo.license);
        Log.i(TAG, "人脸比对输入参数 : " + inputData.toString());
        data.putSerializable("inputData", inputData);
        //是否显示刷脸成功界面
        data.putBoolean("showSuccessPage", isShowSuccess);
        //是否显示刷脸失败界面
        data.putBoolean("showFailPage", isShowFail);
        //设置界面颜色
        data.putString("colorMode", color);
        //是否录制视频
        data.putBoolean("videoUpload", isRecordVideo);
        //是否开启动作配合
        data.putBoolean("enableCloseEyes", isEnableCloseEyes);
        //是否开启语音提示
        data.putBoolean("playVoice", isPlayVoice);
        // Echoes the caller's comparison type, unlike createNoneTXInputData, which always writes
        // "none".
        data.putString("compareType", pComparisonType);
        return data;
    }

    /**
     * 创建非腾讯服务人脸识别参数
     */
    public Bundle createNoneTXInputData(String oldFaceBase64, String oldIDNumber, BodyOrderInfo orderInfo) {
        Bundle data = new Bundle();
        // Uses the caller's base64 face image and ID number in place of a faceId, and the order
        // only supplies the signing fields. Video upload is forced off below, ignoring
        // isRecordVideo.
        WbCloudFaceVerifySdk.InputData inputData = new WbCloudFaceVerifySdk.InputData(oldFaceBase64, "01"
                , oldIDNumber, orderInfo.orderNo, orderInfo.appid, orderInfo.version, orderInfo.nonce, orderInfo.userId, orderInfo.sign,
                FaceVerifyStatus.Mode.ACT, orderInfo.license);

        Log.i(TAG, "Create NONE face service input data toString " + inputData.toString());
        data.putSerializable("inputData", inputData);
        //是否显示刷脸成功界面
        data.putBoolean("showSuccessPage", isShowSuccess);
        //是否显示刷脸失败界面
        data.putBoolean("showFailPage", isShowFail);
        //设置界面颜色
        data.putString("colorMode", color);
        //是否录制视频
        data.putBoolean("videoUpload", false);
        //是否开启动作配合
        data.putBoolean("enableCloseEyes", isEnableCloseEyes);
        //是否开启语音提示
        data.putBoolean("playVoice", isPlayVoice);
        data.putString("compareType", "none");
        return data;
    }

    /**
     * Runs in the background and only logs its outcome; the view is never notified, so callers get
     * no completion signal.
     */
    @Override
    public void commitRecordAuth(ReqAuthRecord parameter) {
        RetrofitHelper.getCloudFileApis().commitRecordAuth(parameter)
                .subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidScheduler.mainThread())//观察者在UI线程中
                .subscribe(new BaseDefaultObserver<BaseCloudResponse<Object>>() {
                    @Override
                    public void onSuccess(BaseCloudResponse<Object> baseResponse) {
                        // Null-checks the response here, unlike the other handlers, which call
                        // isSuccess directly.
                        if (baseResponse != null && baseResponse.isSuccess()) {
                            //请求成功
                            Log.i(TAG,"提交认证记录请求成功！");
                        } else {
                            //请求失败
                            Log.e(TAG,"提交认证记录请求失败！");
                        }
                    }

                    @Override
                    public void onFail(String message) {
                        Log.e(TAG,"提交认证记录请求失败！");
                    }
                });

    }

    /**
     * The request's toString text is AES-wrapped by encryption, and the decoded reply arrives in
     * onNext as a JSON string.
     */
    @Override
    public void returnCerResult(ReqReturnCerResult parameter) {
        encryption(parameter.toString(), new Subscriber<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (mView != null) {
                    mView.fail(KtConstant.ReqType.REQ_RETURN_CER_RESULT, e.toString());
                }
            }

            @Override
            public void onNext(String json) {
                if (mView == null) {
                    return;
                }
                try {
                    // Any parse error, or a null from deal, lands in the catch below and is
                    // reported as fail with the exception text.
                    ResBase resBase = new GsonResponsePasare<ResBase>() {
                    }.deal(json);
                    if (resBase.isSuccess()) {
                        //请求成功
                        mView.success(KtConstant.ReqType.REQ_RETURN_CER_RESULT, resBase);
                    } else {
                        //请求失败
                        mView.fail(KtConstant.ReqType.REQ_RETURN_CER_RESULT, resBase.returnDescription);
                    }
                } catch (Exception e) {
                    // The try covers both parsing and the view callback, so an exception thrown
                    // inside mView.success is also turned into a fail call.
                    mView.fail(KtConstant.ReqType.REQ_RETURN_CER_RESULT, e.toString());
                }
            }
        });
    }
}
