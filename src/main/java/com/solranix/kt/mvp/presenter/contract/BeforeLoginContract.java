/*
 * Declares presenter calls to fetch court info and to check whether a court supports face
 * verification, plus the ReqType-tagged success/fail pair an implementing view receives.
 */
package com.solranix.kt.mvp.presenter.contract;

import com.solranix.kt.bean.ParamsSelectCourtBean;
import com.solranix.kt.bean.ReqIsSupportFace;
import com.solranix.kt.enums.ReqType;

public class BeforeLoginContract {
    public interface IPresenter{
        void getCourtInfo(ParamsSelectCourtBean paramsSelectCourtBean);
        void getIsSupportFaceByCourt(ReqIsSupportFace reqIsSupportFace);
    }

    public interface IActivity{
        void success(ReqType reqType, Object t);
        void fail(ReqType reqType,String error);
    }
}
