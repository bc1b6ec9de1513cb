/*
 * Declares three document requests whose results reach the view through ReqType-tagged success or
 * fail.
 */
package com.solranix.kt.mvp.presenter.contract;

import com.solranix.kt.bean.ReqCommitFileFDF;
import com.solranix.kt.bean.ReqGetFileFDF;
import com.solranix.kt.bean.ReqGetTrialNotePDF;
import com.solranix.kt.enums.ReqType;

public class PdfHandleContract {
    public interface IPresenter {
        void getTrialNotePDF(ReqGetTrialNotePDF reqGetTrialNotePDF);
        void getFileFDF(ReqGetFileFDF reqGetFileFDF);
        /**
         * Takes the target url separately from the request bean, unlike the two fetch calls.
         */
        void commitFileFDF(String url, ReqCommitFileFDF reqCommitFileFDF);
    }

    public interface IActivity {
        void success(ReqType reqType, Object object);
        void fail(ReqType reqType, String error);
    }
}
