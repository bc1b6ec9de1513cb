/*
 * Declares five presenter calls covering auth records, face orders, certificate results and auth
 * info. The view side receives every outcome through success or fail, tagged by ReqType so one
 * view can tell them apart.
 */
package com.solranix.kt.mvp.presenter.contract;

import com.solranix.kt.bean.ReqAddAuthInfo;
import com.solranix.kt.bean.ReqAuthRecord;
import com.solranix.kt.bean.ReqGetAuthInfo;
import com.solranix.kt.bean.ReqOrder;
import com.solranix.kt.bean.ReqReturnCerResult;
import com.solranix.kt.enums.ReqType;

public class FaceCheckContract {
    public interface IPresenter {
        void commitRecordAuth(ReqAuthRecord reqAuthRecord);
        void createTXFaceOrder(String courtCode,ReqOrder reqOrder);
        void returnCerResult(ReqReturnCerResult reqReturnCerResult);
        void getAuthInfo(ReqGetAuthInfo reqGetAuthInfo);

        void addAuthInfo(ReqAddAuthInfo reqAddAuthInfo);
    }

    public interface IActivity {
        void success(ReqType reqType, Object object);
        void fail(ReqType reqType, String error);
    }
}
