/*
 * Declares a presenter that fetches a materials list and can detach its view. The view receives
 * onSucceed or onFailed with an untyped payload, keyed by request type.
 */
package com.solranix.kt.presenter.contract;

import com.solranix.kt.constant.KtConstant;
import com.solranix.kt.model.bean.ReqGetMaterialsList;

public interface MaterialsListContract {
    interface IPresenter {
        void getMaterialsList(ReqGetMaterialsList req);
        void detachView();
    }

    interface IActivity {

        void onSucceed(KtConstant.ReqType rep, Object result);

        void onFailed(KtConstant.ReqType rep, Object result);
    }
}
