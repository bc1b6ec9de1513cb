/*
 * Declares the presenter requests and view callbacks for a live session. The presenter refuses or
 * uploads a sign image, confirms a record, fetches a single trial plan and gets a record. Results
 * reach the view as onSucceed or onFailed, keyed by request type.
 */
package com.solranix.kt.presenter.contract;

import com.solranix.kt.constant.KtConstant;
import com.solranix.kt.model.bean.ReqCertainRecord;
import com.solranix.kt.model.bean.ReqRecord;
import com.solranix.kt.model.bean.ReqRefuseSign;
import com.solranix.kt.model.bean.ReqSinglePlan;
import com.solranix.kt.model.bean.ReqUploadSign;

public interface KtLiveContract {
    interface IPresenter {
        void refuseSignImg(ReqRefuseSign refuseSign);

        void certainRecord(ReqCertainRecord certainRecord);

        void getSingeTrialPlan(ReqSinglePlan reqSinglePlan);

        void upLoadSignImg(ReqUploadSign reqUploadSign);

        void getRecord(ReqRecord getRecord);
    }

    interface IActivity {
        void onSucceed(KtConstant.ReqType rep, Object result);

        /**
         * The failure payload is an Object rather than a String description, so callers must check
         * what they receive.
         */
        void onFailed(KtConstant.ReqType rep, Object result);
    }
}
