/*
 * Declares a presenter that inherits IKeyPresenter's key calls and adds login and auth-info
 * requests. Its view, like KtLoginContract's, takes the generic ReqType-tagged success/fail plus
 * callbacks that pair a typed result with an error string.
 */
package com.solranix.kt.mvp.presenter.contract;

import com.solranix.kt.bean.ReqAddAuthInfo;
import com.solranix.kt.bean.ReqGetAuthInfo;
import com.solranix.kt.bean.ReqLogin;
import com.solranix.kt.bean.ReqReturnCerResult;
import com.solranix.kt.bean.ResAesKey;
import com.solranix.kt.bean.ResLogin;
import com.solranix.kt.enums.ReqType;

public interface KtRegisterContract {

    interface IPresenter extends IKeyPresenter {
        void loginAction(ReqLogin params);

        void detachView();
        /**
         * Has the same signature as KtLoginContract's getEtmsConfigAndLogin and takes the same
         * ReqLogin type as loginAction.
         */
        void getEtmsConfigAndLogin(ReqLogin params);
        void returnCerResult(ReqReturnCerResult reqReturnCerResult);
        void getAuthInfo(ReqGetAuthInfo reqGetAuthInfo);
        void addAuthInfo(ReqAddAuthInfo reqAddAuthInfo);
    }

    interface IActivity {

        void success(ReqType reqType, Object object);

        void fail(ReqType reqType, String error);

        //获取公钥
        void onKeyBack(ReqType reqType, ResAesKey resAesKey, String error);
        //登录返回
        void onLogin(ReqType reqType, ResLogin resLogin, String error);
        //云etms信息返回等初始化
        void onGetCloudEtms(ReqType reqType, ReqLogin reqLogin,String error);
    }


}
