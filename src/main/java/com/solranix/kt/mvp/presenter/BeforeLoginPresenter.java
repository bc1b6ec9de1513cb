/*
 * Fetches court data for the pre-login screen and asks the server whether a court supports face
 * verification, reporting each outcome to the bound view. Both requests run on the IO scheduler
 * and deliver results on the main thread, so the view callbacks run on the UI thread. Each result
 * is tagged with a ReqType so that one view can tell the two replies apart. A server reply whose
 * isSuccess is false goes to fail with the server message, and an error from the observer goes to
 * fail with the observer's message.
 */
package com.solranix.kt.mvp.presenter;

import android.content.Context;

import com.solranix.baselibrary.bean.BaseCloudResponse;
import com.solranix.kt.bean.BodySelectCourt;
import com.solranix.kt.bean.ParamsSelectCourtBean;
import com.solranix.kt.bean.ReqIsSupportFace;
import com.solranix.kt.enums.ReqType;
import com.solranix.kt.mvp.http.RetrofitHelper;
import com.solranix.kt.mvp.http.callback.BaseDefaultObserver;
import com.solranix.kt.mvp.presenter.contract.BeforeLoginContract;
import com.solranix.kt.utils.AndroidScheduler;
import com.google.gson.Gson;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;
import rx.schedulers.Schedulers;

public class BeforeLoginPresenter extends KtBasePresenter implements BeforeLoginContract.IPresenter {
    private static final String TAG = "BeforeLoginPresenter";
    /**
     * Receives all results. Every callback checks it for null, so when it is null the responses
     * are dropped silently.
     */
    private BeforeLoginContract.IActivity mView;
    public BeforeLoginPresenter(Context context, BeforeLoginContract.IActivity iBaseView){
        super(context);
        this.mView = iBaseView;
    }

    @Override
    public void getCourtInfo(ParamsSelectCourtBean bean) {
        // The bean is turned into JSON here and wrapped as a UTF-8 JSON request body.
        // getIsSupportFaceByCourt differs: it hands its bean straight to the API method.
        String body = new Gson().toJson(bean);

        RequestBody requestBody = RequestBody.create(MediaType
                .parse("application/json;charset=UTF-8"), body);

        Observable<BaseCloudResponse<BodySelectCourt>> observable = RetrofitHelper.getCloudFileApis().getCourtList(requestBody);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidScheduler.mainThread())
                .subscribe(new BaseDefaultObserver<BaseCloudResponse<BodySelectCourt>>() {
                    @Override
                    public void onSuccess(BaseCloudResponse<BodySelectCourt> response) {
                        if (mView != null){
                            // Only isSuccess decides the branch. The body is passed on as
                            // returned, even when it is null.
                            if (response.isSuccess()){
                                mView.success(ReqType.REQ_COURT_LIST, response.getBody());
                            }else {
                                mView.fail(ReqType.REQ_COURT_LIST, response.getMsg());
                            }

                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        if (mView != null){
                            mView.fail(ReqType.REQ_COURT_LIST, msg);
                        }
                    }

                });
    }

    @Override
    public void getIsSupportFaceByCourt(ReqIsSupportFace reqIsSupportFace) {
        Observable<BaseCloudResponse<Object>> observable = RetrofitHelper.getCloudFileApis().getIsSupportFaceByCourt(reqIsSupportFace);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidScheduler.mainThread())
                .subscribe(new BaseDefaultObserver<BaseCloudResponse<Object>>() {
                    @Override
                    public void onSuccess(BaseCloudResponse<Object> response) {
                        // Results that arrive with no view are dropped. The body is an untyped
                        // Object, so the view has to cast it itself.
                        if (mView == null) return;
                        if (response.isSuccess()){
                            mView.success(ReqType.REQ_FACE_IS_SUPPORT,response.getBody());
                        }else {
                            mView.fail(ReqType.REQ_FACE_IS_SUPPORT,response.getMsg());
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        if (mView != null){
                            mView.fail(ReqType.REQ_FACE_IS_SUPPORT,msg);
                        }
                    }
                });
    }


}
