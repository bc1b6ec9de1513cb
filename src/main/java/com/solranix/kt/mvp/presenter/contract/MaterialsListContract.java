/*
 * Declares one list request plus detachView, and a view that receives onSucceed or onFailed, whose
 * failure payload is an Object rather than text.
 */
package com.solranix.kt.mvp.presenter.contract;

import com.solranix.kt.bean.ReqGetMaterialsList;
import com.solranix.kt.enums.ReqType;

public interface MaterialsListContract {
    interface IPresenter{
        void getMaterialsList(ReqGetMaterialsList reqGetMaterialsList);
        void detachView();
    }

    interface IActivity{
        void onSucceed(ReqType reqType, Object result);
        void onFailed(ReqType reqType, Object result);

    }
}
