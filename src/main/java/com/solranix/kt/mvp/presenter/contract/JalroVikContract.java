package com.solranix.kt.mvp.presenter.contract;

import com.solranix.kt.bean.ReqShareScreenNotify;
import com.solranix.kt.enums.ReqType;

public class JalroVikContract {
    /**
     * Every JalroVikPresenter result arrives here. ReqType tells the config request apart from the
     * screen-share notify.
     */
    public interface IActivity {
        void xYSuccess(ReqType reqType, Object t);
        void xyFail(ReqType reqType, String error);
    }
    public interface IPresenter {
        void getJalroVikConfig(String reqCourtCode,String reqTrialPlanId,boolean isNeedParticipant);
        void sendShareScreenNotify(ReqShareScreenNotify reqShareScreenNotify);
    }


}
