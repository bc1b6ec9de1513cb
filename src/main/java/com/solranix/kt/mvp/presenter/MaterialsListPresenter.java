/*
 * Fetches the materials list. The request's string form goes to the inherited encryption call, and
 * its subscriber turns the returned string into a ResMaterialsBean and reports success or failure
 * to the view under REQ_GET_MATERIALS_LIST. Each callback checks the view first, so detachView
 * stops later results from reaching it.
 */
package com.solranix.kt.mvp.presenter;

import android.content.Context;
import android.util.Log;

import com.solranix.kt.R;
import com.solranix.kt.bean.ReqGetMaterialsList;
import com.solranix.kt.bean.ResMaterialsBean;
import com.solranix.kt.enums.ReqType;
import com.solranix.kt.mvp.http.GsonResponsePasare;
import com.solranix.kt.mvp.presenter.contract.MaterialsListContract;

import rx.Subscriber;

public class MaterialsListPresenter extends KtBasePresenter implements
        MaterialsListContract.IPresenter {
    private MaterialsListContract.IActivity mView;
    private final String TAG = "KtSchedulePresenter";

    public MaterialsListPresenter(Context context, MaterialsListContract.IActivity view) {
        super(context);
        this.mView = view;
    }

    @Override
    public void getMaterialsList(ReqGetMaterialsList req) {
        encryption(req.toString(),new Subscriber<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                Log.e(TAG, "获取庭审资料列表出错: "+throwable.getLocalizedMessage());
                if(mView!=null){
                    mView.onFailed(ReqType.REQ_GET_MATERIALS_LIST, throwable.toString());
                }
            }

            @Override
            public void onNext(String s) {
                if (mView == null) {
                    return;
                }

                try {
                    Log.e(TAG, "onNext: "+s );
                    // The empty braces create an anonymous subclass, so the ResMaterialsBean type
                    // argument is kept at runtime.
                    ResMaterialsBean resGetProjectOwnerList = new GsonResponsePasare<ResMaterialsBean>() {
                    }.deal(s);
                    if (resGetProjectOwnerList.isSuccess()) {
                        mView.onSucceed(ReqType.REQ_GET_MATERIALS_LIST, resGetProjectOwnerList);
                    } else {
                        // A response whose isSuccess is false is reported with the server's
                        // returnDescription as the message.
                        mView.onFailed(ReqType.REQ_GET_MATERIALS_LIST, resGetProjectOwnerList.returnDescription);
                    }
                } catch (Exception e) {
                    // Any exception while parsing or reporting lands here; the cast needs the view
                    // to also be a Context so the server_error string can be read.
                    mView.onFailed(ReqType.REQ_GET_MATERIALS_LIST, ((Context) mView).getString(R.string.server_error));
                }

            }
        });

    }


    @Override
    public void detachView() {
        if (mView != null) {
            mView = null;
        }
    }

}
