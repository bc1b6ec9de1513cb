/*
 * Pairs a view that receives success or failure for each request type with a presenter. The
 * presenter requests court info and function settings, and asks whether a court supports face
 * checks.
 */
package com.solranix.kt.presenter.contract;

import com.solranix.kt.bean.ParamsSelectCourtBean;
import com.solranix.kt.constant.KtConstant;
import com.solranix.kt.model.bean.ReqGetFunSettingInfo;
import com.solranix.kt.model.bean.ReqIsSupportFace;

public class BeforeLoginContract {
    public interface  IActivity{
        void success(KtConstant.ReqType rep, Object result);
        void fail(KtConstant.ReqType rep, String desc);
    }

    public interface  IPresenter{
        void getCourtInfo(ParamsSelectCourtBean court);
        void getFunctionSettingInfo(ReqGetFunSettingInfo req);
        void getIsSupportFaceByCourt(ReqIsSupportFace req);

    }
}
