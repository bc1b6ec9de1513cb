/*
 * Loads the court list and the face-support flag for court selection from the cloud API, running
 * each call on the io scheduler and delivering results on the main thread. Replies that report
 * isSuccess pass their body to the view's success method with a ReqType tag. Failed replies and
 * transport errors both go to fail with a message. The class stands alone rather than extending
 * KtBasePresenter, so it uses neither spUtil nor the encryption helpers.
 */
package com.solranix.kt.mvp.presenter;

import com.solranix.baselibrary.bean.BaseCloudResponse;
import com.solranix.kt.bean.BodySelectCourt;
import com.solranix.kt.bean.ParamsSelectCourtBean;
import com.solranix.kt.bean.ReqIsSupportFace;
import com.solranix.kt.enums.ReqType;
import com.solranix.kt.mvp.http.RetrofitHelper;
import com.solranix.kt.mvp.http.callback.BaseDefaultObserver;
import com.solranix.kt.mvp.presenter.contract.KtSeclectContract;
import com.solranix.kt.utils.AndroidScheduler;
import com.google.gson.Gson;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.schedulers.Schedulers;

public class KtSelectCourtPresenter implements KtSeclectContract.IPresenter{
    private final String TAG = "KtSelectCourtPresenter";
    /**
     * The view is final and set once, and the class has no detach method. The null checks in the
     * callbacks therefore only matter if the constructor received null, and the view stays
     * referenced until pending calls finish.
     */
    private final KtSeclectContract.IActivity mView;

    public KtSelectCourtPresenter(KtSeclectContract.IActivity view) {
        mView = view;
    }

    @Override
    public void getCourts(ParamsSelectCourtBean bean) {
        // getCourts sends a raw JSON body built here with Gson instead of passing the bean to the
        // API. It is labelled application/json with UTF-8 so the text encoding is declared to the
        // server.
        String regBiz = new Gson().toJson(bean);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), regBiz);
        RetrofitHelper.getCloudFileApis()
                .getCourtList(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidScheduler.mainThread())
                .subscribe(new BaseDefaultObserver<BaseCloudResponse<BodySelectCourt>>() {
                    @Override
                    public void onSuccess(BaseCloudResponse<BodySelectCourt> bodySelectCourtBaseCloudResponse) {
                        // A successful reply delivers only the BodySelectCourt payload, while a
                        // failed one delivers the server message.
                        if (mView == null) return;
                        if (bodySelectCourtBaseCloudResponse.isSuccess()) {
                            mView.success(ReqType.REQ_COURT_LIST, bodySelectCourtBaseCloudResponse.getBody());
                        } else {
                            mView.fail(ReqType.REQ_COURT_LIST, bodySelectCourtBaseCloudResponse.getMsg());
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        if (mView == null) return;
                        mView.fail(ReqType.REQ_COURT_LIST, msg);
                    }
                });
    }

    @Override
    public void getIsSupportFaceByCourt(ReqIsSupportFace reqIsSupportFace) {
        RetrofitHelper.getCloudFileApis()
                .getIsSupportFaceByCourt(reqIsSupportFace)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidScheduler.mainThread())
                .subscribe(new BaseDefaultObserver<BaseCloudResponse<Object>>() {
                    @Override
                    public void onSuccess(BaseCloudResponse<Object> cloudResponse) {
                        if (mView == null) return;
                        // The body is passed on as an untyped Object and reported through success
                        // and fail under REQ_FACE_IS_SUPPORT.
                        if (cloudResponse.isSuccess())
                            mView.success(ReqType.REQ_FACE_IS_SUPPORT, cloudResponse.getBody());
                        else
                            mView.fail(ReqType.REQ_FACE_IS_SUPPORT, cloudResponse.getMsg());
                    }

                    @Override
                    public void onFail(String msg) {
                        if (mView == null) return;
                        mView.fail(ReqType.REQ_FACE_IS_SUPPORT, msg);
                    }
                });
    }
}
