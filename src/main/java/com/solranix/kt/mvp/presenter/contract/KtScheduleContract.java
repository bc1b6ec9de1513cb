/*
 * Declares a presenter with seven requests plus detachView, and a view that receives every outcome
 * through onSucceed or onFailed, tagged by ReqType.
 */
package com.solranix.kt.mvp.presenter.contract;

import com.solranix.kt.bean.ReqCancelVedio;
import com.solranix.kt.bean.ReqGetZalteroLicense;
import com.solranix.kt.bean.ReqIsSupportFace;
import com.solranix.kt.bean.ReqLoginOut;
import com.solranix.kt.bean.ReqRequestMeeting;
import com.solranix.kt.bean.ReqSwitchCourt;
import com.solranix.kt.bean.ReqTrialPlans;
import com.solranix.kt.enums.ReqType;

public interface KtScheduleContract {

    interface IPresenter {
        void getIsSupportFaceByCourt(ReqIsSupportFace reqIsSupportFace);

        void getZalteroLicense(ReqGetZalteroLicense ReqGetZalteroLicense);

        void switchCourt(ReqSwitchCourt reqSwitchCourt);

        void getSchedule(ReqTrialPlans reqTrialPlans);

        void enterMeeting(ReqRequestMeeting reqRequestMeeting);

        void refuseMeeting(ReqCancelVedio reqCancelVedio);

        void logout(ReqLoginOut reqLoginOut);

        void detachView();
    }

    interface IActivity {
        void onSucceed(ReqType reqType, Object object);

        /**
         * The failure payload is an Object, so callers may pass something other than a message
         * string.
         */
        void onFailed(ReqType reqType, Object object);
    }
}
