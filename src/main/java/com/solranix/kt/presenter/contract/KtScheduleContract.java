/*
 * Declares the schedule screen's presenter requests and view callbacks. The presenter checks face
 * support for a court, fetches trial plans, refuses or enters a meeting, logs out, switches court
 * and requests a Zaltero license. Results come back through onSucceed or onFailed, keyed by
 * request type.
 */
package com.solranix.kt.presenter.contract;

import com.solranix.kt.constant.KtConstant;
import com.solranix.kt.model.bean.ReqCancelVedio;
import com.solranix.kt.model.bean.ReqGetZalteroLicense;
import com.solranix.kt.model.bean.ReqIsSupportFace;
import com.solranix.kt.model.bean.ReqLoginOut;
import com.solranix.kt.model.bean.ReqRequestMeeting;
import com.solranix.kt.model.bean.ReqSwitchCourt;
import com.solranix.kt.model.bean.ReqTrialPlans;

public interface KtScheduleContract {
    interface IPresenter {
        void getIsSupportFaceByCourt(ReqIsSupportFace req);
        void getSchedule(ReqTrialPlans reqx);
        void refuseMeeting(ReqCancelVedio cancel);
        void logout(ReqLoginOut logout);
        void switchCourt(ReqSwitchCourt switchCourt);
        void enterMeeting(ReqRequestMeeting meeting);
        void getZalteroLicense(ReqGetZalteroLicense reqLicense);
        /**
         * Lets the screen detach itself from the presenter when it goes away.
         */
        void detachView();
    }

    interface IActivity {

        void onSucceed(KtConstant.ReqType rep, Object result);

        /**
         * Like onSucceed, the failure payload is an untyped Object.
         */
        void onFailed(KtConstant.ReqType rep, Object result);
    }
}
