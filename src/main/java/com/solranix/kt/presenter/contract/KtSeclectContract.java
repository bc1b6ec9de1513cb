/*
 * Declares a view that adds nothing to IBaseView and a presenter that lists courts and asks
 * whether a court supports face checks. No result callback is declared here.
 */
package com.solranix.kt.presenter.contract;

import com.solranix.kt.base.IBaseContract;
import com.solranix.kt.bean.ParamsSelectCourtBean;
import com.solranix.kt.model.bean.ReqIsSupportFace;

public interface KtSeclectContract {
    interface IActivity extends IBaseContract.IBaseView {

    }

    interface IPresenter {
        void getCourts(ParamsSelectCourtBean params);
        void getIsSupportFaceByCourt(ReqIsSupportFace req);

    }
}
