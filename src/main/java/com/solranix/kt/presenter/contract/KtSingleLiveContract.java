/*
 * Declares the view callbacks and presenter requests for a single live session. The presenter gets
 * a signature from two user strings, sends a screen-share notification and downloads a record
 * file. Outcomes arrive as success, or as fail with text.
 */
package com.solranix.kt.presenter.contract;

import com.solranix.kt.constant.KtConstant;
import com.solranix.kt.model.bean.ReqDownRecord;
import com.solranix.kt.model.bean.ReqShareScreenNotify;

public class KtSingleLiveContract {
    public interface  IActivity{
        void success(KtConstant.ReqType rep, Object result);
        void fail(KtConstant.ReqType rep, String desc);
    }

    public interface  IPresenter{
        /**
         * 获取腾讯云SIG
         *
         * @param trtcUser {"jpc":{"PARAMS":{"userId":"user001","userSig":"<USER_SIG>"}}}
         */
        void getTRTCSig(String trtcUser, String userSige);
        void sendShareScreenNotify(ReqShareScreenNotify reqShareScreenNotify);
        void downloadRecordFile(ReqDownRecord reqDownRecord);
    }
}
