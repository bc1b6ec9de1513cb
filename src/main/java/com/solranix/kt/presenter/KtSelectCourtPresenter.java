/*
 * Loads the court list and a court's face-support flag for the court selection screen by calling
 * the cloud API through Retrofit, with work on the io scheduler and delivery on the main thread.
 * Both results go to the view's success or fail callbacks, tagged with a KtConstant.ReqType value.
 * The class has no base presenter and no detach step, and the view reference is final and set once
 * in the constructor.
 */
package com.solranix.kt.presenter;

import com.solranix.baselibrary.bean.BaseCloudResponse;
import com.solranix.kt.bean.ParamsSelectCourtBean;
import com.solranix.kt.constant.KtConstant;
import com.solranix.kt.model.bean.BodySelectCourt;
import com.solranix.kt.model.bean.ReqIsSupportFace;
import com.solranix.kt.model.http.RetrofitHelper;
import com.solranix.kt.model.http.callback.BaseDefaultObserver;
import com.solranix.kt.presenter.contract.KtSeclectContract;
import com.solranix.kt.utils.AndroidScheduler;
import com.google.gson.Gson;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.schedulers.Schedulers;

public class KtSelectCourtPresenter implements KtSeclectContract.IPresenter {
    private final String TAG = "KtSelectCourtPresenter";
    private final KtSeclectContract.IActivity mView;

    public KtSelectCourtPresenter(KtSeclectContract.IActivity iActivity) {
        this.mView = iActivity;
    }

    @Override
    public void getCourts(ParamsSelectCourtBean beanRequest) {
        // The parameters bean is serialized with Gson and wrapped as a UTF-8 JSON request body, so
        // its field names become the JSON keys that are sent.
        Gson gson = new Gson();
        String json = gson.toJson(beanRequest);

        RequestBody requestJson = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json);

        RetrofitHelper.getCloudFileApis()
                .getCourtList(requestJson)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidScheduler.mainThread())
                .subscribe(new BaseDefaultObserver<BaseCloudResponse<BodySelectCourt>>() {
                    @Override
                    public void onSuccess(BaseCloudResponse<BodySelectCourt> bodySelectCourtBaseCloudResponse) {
                        // If the constructor was given a null view, the reply is dropped here
                        // instead of throwing.
                        if (null == mView) return;
                        if (bodySelectCourtBaseCloudResponse.isSuccess()){
                            // Only the BodySelectCourt body is forwarded; a reply with isSuccess()
                            // false reports getMsg() through fail.
                            mView.success(KtConstant.ReqType.REQ_COURT_LIST,bodySelectCourtBaseCloudResponse.getBody());
                        }else {
                            mView.fail(KtConstant.ReqType.REQ_COURT_LIST,bodySelectCourtBaseCloudResponse.getMsg());
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        if (null != mView) mView.fail(KtConstant.ReqType.REQ_COURT_LIST,msg);
                    }
                });

    }

    @Override
    public void getIsSupportFaceByCourt(ReqIsSupportFace supportFace) {
        // Follows the same pattern as getCourts, but the ReqIsSupportFace bean is passed as is and
        // its body is forwarded untyped as Object.
        RetrofitHelper.getCloudFileApis()
                .getIsSupportFaceByCourt(supportFace)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidScheduler.mainThread())
                .subscribe(new BaseDefaultObserver<BaseCloudResponse<Object>>() {
                    @Override
                    public void onSuccess(BaseCloudResponse<Object> baseCloudResponse) {
                        if (null == mView){
                            return;
                        }
                        if (baseCloudResponse.isSuccess()){
                            mView.success(KtConstant.ReqType.REQ_FACE_IS_SUPPORT, baseCloudResponse.getBody());
                        }else {
                            mView.fail(KtConstant.ReqType.REQ_FACE_IS_SUPPORT, baseCloudResponse.getMsg());
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        if (null != mView) mView.fail(KtConstant.ReqType.REQ_FACE_IS_SUPPORT,msg);
                    }
                });

    }
}
