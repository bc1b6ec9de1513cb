/*
 * Has the same shape as BeforeLoginContract, with the court lookup named getCourts: two presenter
 * requests and a view with ReqType-tagged success and fail.
 */
package com.solranix.kt.mvp.presenter.contract;

import com.solranix.kt.bean.ParamsSelectCourtBean;
import com.solranix.kt.bean.ReqIsSupportFace;
import com.solranix.kt.enums.ReqType;

public interface KtSeclectContract {
    interface IPresenter{
        void getCourts(ParamsSelectCourtBean paramsSelectCourtBean);
        void getIsSupportFaceByCourt(ReqIsSupportFace reqIsSupportFace);
    }

    interface IActivity{
        void success(ReqType reqType, Object t);
        void fail(ReqType reqType,String error);
    }
}
