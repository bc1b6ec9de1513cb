/*
 * Declares a presenter with ten request calls plus detachView, and a view that gets each outcome
 * through onSucceed or onFailed, both tagged by ReqType.
 */
package com.solranix.kt.mvp.presenter.contract;

import com.solranix.kt.bean.ReqBjCa;
import com.solranix.kt.bean.ReqCertainRecord;
import com.solranix.kt.bean.ReqDownRecord;
import com.solranix.kt.bean.ReqRecord;
import com.solranix.kt.bean.ReqRefuseSign;
import com.solranix.kt.bean.ReqShareScreenNotify;
import com.solranix.kt.bean.ReqSinglePlan;
import com.solranix.kt.bean.ReqTrialPlanParticipantInfo;
import com.solranix.kt.bean.ReqUploadSign;
import com.solranix.kt.bean.ReqViewStageConfigInfo;
import com.solranix.kt.enums.ReqType;

public interface KtLiveContract {
    interface IPresenter{
        void getRecord(ReqRecord reqRecord);
        void submit2BjCa(ReqBjCa reqBjCa);
        void certainRecord(ReqCertainRecord reqCertainRecord);
        void getSingeTrialPlan(ReqSinglePlan reqSinglePlan);
        void upLoadSignImg(ReqUploadSign reqUploadSign);
        void refuseSignImg(ReqRefuseSign reqRefuseSign);
        void getViewStageConfigInfo(ReqViewStageConfigInfo reqViewStageConfigInfo);
        void getTrialPlanParticipantInfo(ReqTrialPlanParticipantInfo reqTrialPlanParticipantInfo);
        void downloadRecordFile(ReqDownRecord reqDownRecord);
        /**
         * Has the same signature as JalroVikContract's sendShareScreenNotify, so one request bean
         * serves both contracts.
         */
        void sendShareScreenNotify(ReqShareScreenNotify reqShareScreenNotify);
        void detachView();
    }

    interface IActivity{
        void onSucceed(ReqType reqType, Object result);
        /**
         * The failure arrives as an Object, not a String, so an implementation must check its type
         * before treating it as a message.
         */
        void onFailed(ReqType reqType, Object result);

    }
}
