/*
 * Presenter that starts three network requests, each subscribed on the io scheduler and observed
 * on the main thread, and reports every outcome to the view through success or fail, tagged with a
 * KtConstant.ReqType value. The function-settings request sends raw bytes through a generic
 * endpoint and parses the UTF-8 reply with Gson. The court list request posts its parameters as a
 * JSON body, and the face-support check passes its request object straight to the API. Errors are
 * first classified by BaseDefaultObserver and then reach the view through each observer's onFail.
 */
package com.solranix.kt.presenter;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSONException;
import com.solranix.baselibrary.bean.BaseCloudResponse;
import com.solranix.kt.bean.ParamsSelectCourtBean;
import com.solranix.kt.constant.KtConstant;
import com.solranix.kt.model.bean.BodySelectCourt;
import com.solranix.kt.model.bean.ReqGetFunSettingInfo;
import com.solranix.kt.model.bean.ReqIsSupportFace;
import com.solranix.kt.model.bean.ResGetFunSettingInfo;
import com.solranix.kt.model.http.RetrofitHelper;
import com.solranix.kt.model.http.callback.BaseDefaultObserver;
import com.solranix.kt.presenter.contract.BeforeLoginContract;
import com.solranix.kt.utils.AndroidScheduler;
import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.schedulers.Schedulers;

public class BeforeLoginPresenter extends KtBasePresenter implements BeforeLoginContract.IPresenter {

    private static final String TAG = "BeforeLoginPresenter";

    /**
     * Set once in the constructor; every callback checks it for null before use.
     */
    private BeforeLoginContract.IActivity mView;

    public BeforeLoginPresenter(Context context, BeforeLoginContract.IActivity view) {
        super(context);
        this.mView = view;
    }

    @Override
    public void getFunctionSettingInfo(ReqGetFunSettingInfo req) {
        // The payload is req.toString() encoded with the platform default charset, while the reply
        // is decoded as UTF-8.
        RetrofitHelper.getKtApis().common(req.toString().getBytes())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidScheduler.mainThread())
                .subscribe(new BaseDefaultObserver<byte[]>() {
                    @Override
                    public void onSuccess(byte[] receive) {
                        if (mView != null) {
                            String resMsg = new String(receive, StandardCharsets.UTF_8);
                            Log.e(TAG, "请求法院功能项配置结果：" + resMsg);
                            // Gson returns null when the reply text is empty.
                            ResGetFunSettingInfo resData = new Gson().fromJson(resMsg, ResGetFunSettingInfo.class);
                            if (resData == null) {
                                // When subscribed through subscribe(), RxJava passes an exception
                                // thrown in onNext to onError, which treats JSONException as
                                // PARSE_ERROR and so ends in this observer's onFail.
                                throw new JSONException();
                            } else {
                                mView.success(KtConstant.ReqType.REQ_GET_FUN_SETTING_INFO,resData);
                            }
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        // Only this request calls super, so a toast appears before the view is
                        // notified; the other two requests report failures silently.
                        super.onFail(msg);
                        if (mView != null) {
                            mView.fail(KtConstant.ReqType.REQ_GET_FUN_SETTING_INFO, msg);
                        }
                    }
                });
    }

    @Override
    public void getCourtInfo(ParamsSelectCourtBean params) {
        String json=new Gson().toJson(params);
        // The parameters are serialized by Gson and sent as a UTF-8 JSON request body.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json);
        RetrofitHelper.getCloudFileApis()
                .getCourtList(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidScheduler.mainThread())
                .subscribe(new BaseDefaultObserver<BaseCloudResponse<BodySelectCourt>>() {


                    @Override
                    public void onSuccess(BaseCloudResponse<BodySelectCourt> result) {
                        if (mView != null) {
                            // The HTTP call worked but the service reported failure, so the
                            // service message goes to fail under the same request type; the view
                            // sees transport and service failures the same way.
                            if (result.isSuccess()) {
                                mView.success(KtConstant.ReqType.REQ_COURT_LIST,result.getBody());
                            } else {
                                mView.fail(KtConstant.ReqType.REQ_COURT_LIST, result.getMsg());
                            }
                        }
                    }

                    // No super call here, so a network failure shows no toast and only the view is
                    // told.
                    @Override
                    public void onFail(String msg) {
                        if (mView != null) {
                            mView.fail(KtConstant.ReqType.REQ_COURT_LIST,msg);
                        }
                    }
                });
    }

    @Override
    public void getIsSupportFaceByCourt(ReqIsSupportFace params) {
        RetrofitHelper.getCloudFileApis()
                .getIsSupportFaceByCourt(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidScheduler.mainThread())
                .subscribe(new BaseDefaultObserver<BaseCloudResponse<Object>>() {
                    @Override
                    public void onSuccess(BaseCloudResponse<Object> result) {
                        // Returns early when there is no view, which drops the result.
                        if (mView == null) {
                            return;
                        }
                        if (result.isSuccess()) {
                            mView.success(KtConstant.ReqType.REQ_FACE_IS_SUPPORT,result.getBody());
                        } else {
                            mView.fail(KtConstant.ReqType.REQ_FACE_IS_SUPPORT, result.getMsg());
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        if (mView != null) {
                            mView.fail(KtConstant.ReqType.REQ_FACE_IS_SUPPORT,msg);
                        }
                    }
                });
    }
}
