/*
 * Fetches the trial materials list. The request bean's toString() goes through the inherited
 * encryption helper, the JSON reply is parsed into ResMaterialsBean, and the view gets onSucceed
 * or onFailed tagged REQ_GET_MATERIALS_LIST. detachView clears the view so later replies are
 * ignored.
 */
package com.solranix.kt.presenter;

import android.content.Context;
import android.util.Log;

import com.solranix.kt.R;
import com.solranix.kt.constant.KtConstant;
import com.solranix.kt.model.bean.ReqGetMaterialsList;
import com.solranix.kt.model.bean.ResMaterialsBean;
import com.solranix.kt.model.http.GsonResponsePasare;
import com.solranix.kt.presenter.contract.MaterialsListContract;

import rx.Subscriber;

public class MaterialsListPresenter extends KtBasePresenter implements MaterialsListContract.IPresenter {
    private final String TAG = "KtSchedulePresenter";
    private MaterialsListContract.IActivity mView;

    public MaterialsListPresenter(Context context, MaterialsListContract.IActivity iActivity) {
        super(context);
        this.mView = iActivity;
    }

    @Override
    public void getMaterialsList(ReqGetMaterialsList iActivity) {
        encryption(iActivity.toString(), new Subscriber<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                // The error is logged before the view check, so it still appears in the log after
                // detaching.
                Log.e(TAG, "获取庭审资料列表出错: "+throwable.getLocalizedMessage());
                if (mView != null) {
                    mView.onFailed(KtConstant.ReqType.REQ_GET_MATERIALS_LIST, throwable.toString());
                }
            }

            @Override
            public void onNext(String json) {
                if (mView == null) {
                    return;
                }
                try {
                    Log.e(TAG, "onNext: " + json);
                    ResMaterialsBean resGetZalteroLicense = new GsonResponsePasare<ResMaterialsBean>() {
                    }.deal(json);
                    // A refusal passes returnDescription on; a parse exception falls to the catch,
                    // which casts mView to Context to read server_error.
                    if (resGetZalteroLicense.isSuccess()) {
                        mView.onSucceed(KtConstant.ReqType.REQ_GET_MATERIALS_LIST, resGetZalteroLicense);
                    } else {
                        mView.onFailed(KtConstant.ReqType.REQ_GET_MATERIALS_LIST, resGetZalteroLicense.returnDescription);
                    }
                } catch (Exception e) {
                    mView.onFailed(KtConstant.ReqType.REQ_GET_MATERIALS_LIST,
                            ((Context) mView).getString(R.string.server_error));
                }

            }
        });
    }

    @Override
    public void detachView() {
        // Unlike the schedule presenter, this leaves the inherited context set and clears only the
        // view.
        if (mView != null) {
            mView = null;
        }
    }

}
