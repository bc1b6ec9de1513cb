/*
 * Declares a presenter that fetches file and trial-note PDFs and commits a file. The view receives
 * success, or fail with text, keyed by request type.
 */
package com.solranix.kt.presenter.contract;

import com.solranix.kt.constant.KtConstant;
import com.solranix.kt.model.bean.ReqCommitFileFDF;
import com.solranix.kt.model.bean.ReqGetFileFDF;
import com.solranix.kt.model.bean.ReqGetTrialNotePDF;

public class PdfHandleContract {
    public interface  IActivity{
        void success(KtConstant.ReqType rep, Object result);
        void fail(KtConstant.ReqType rep, String desc);
    }

    public interface  IPresenter{
        void getFileFDF(ReqGetFileFDF bean);
        void getTrialNotePDF(ReqGetTrialNotePDF param);
        /**
         * cmd is passed separately from the request body.
         */
        void commitFileFDF(String cmd,ReqCommitFileFDF reqCommitFileFDF);
    }
}
