/*
 * Declares the view callbacks and presenter requests for a face-check flow. The presenter fetches
 * and adds auth info, returns a certification result, commits an auth record and creates a face
 * order for an appid. Results reach the view as success, or as fail with text, keyed by request
 * type.
 */
package com.solranix.kt.presenter.contract;

import com.solranix.kt.constant.KtConstant;
import com.solranix.kt.model.bean.ReqAddAuthInfo;
import com.solranix.kt.model.bean.ReqAuthRecord;
import com.solranix.kt.model.bean.ReqGetAuthInfo;
import com.solranix.kt.model.bean.ReqOrder;
import com.solranix.kt.model.bean.ReqReturnCerResult;

public class FaceCheckContract {
    public interface  IActivity{
        void success(KtConstant.ReqType rep, Object result);
        void fail(KtConstant.ReqType rep,String desc);
    }

    public interface  IPresenter{
        void getAuthInfo(ReqGetAuthInfo getAuthInfo);
        void addAuthInfo(ReqAddAuthInfo addAuthInfo);
        void returnCerResult(ReqReturnCerResult reqReturnCerResult);
        void commitRecordAuth(ReqAuthRecord reqAuthRecord);
        void createTXFaceOrder(String appid,ReqOrder req);
    }

}
