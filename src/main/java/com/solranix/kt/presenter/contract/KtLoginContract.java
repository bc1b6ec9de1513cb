/*
 * Declares the login screen's view and presenter. The view adds nothing to
 * IBaseContract.IBaseView. The presenter is also an IKeyPresenter and can request a verification
 * code, log in, fetch auth info and return a certification result. The javadoc samples show each
 * request's fields under jpc.PARAMS.
 */
package com.solranix.kt.presenter.contract;

import com.solranix.kt.base.IBaseContract;
import com.solranix.kt.base.IKeyPresenter;
import com.solranix.kt.model.bean.ReqGetAuthInfo;
import com.solranix.kt.model.bean.ReqLogin;
import com.solranix.kt.model.bean.ReqReturnCerResult;
import com.solranix.kt.model.bean.ReqVerificationCode;

public interface KtLoginContract {

    /**
     * Empty, so every callback the login screen receives comes from IBaseView.
     */
    interface IActivity extends IBaseContract.IBaseView {

    }

    interface IPresenter extends IKeyPresenter {
        /**
         *  验证码
         *
         * @param verificationCode json{"jpc":{"PARAMS":{"type":"0","dzyx":"user@mail.example","sjhm":"13800000000","angent_code":""}}}
         */
        void getVerCodeAction(ReqVerificationCode verificationCode);

        /**
         * @param login json{"jpc":{"PARAMS":{"sjhm":"13800000000"}}}
         */
        void loginAction(ReqLogin login);

        /**
         * @param auth 获取注册用户自身系统上生成的标识
         *json参数
         *{"jpc":{"PARAMS":{"otherMessage":"张三"}}}
         */
        void getAuthInfo(ReqGetAuthInfo auth);

        /**
         * Sends the certification result back through the same presenter that fetched the auth
         * info.
         */
        void returnCerResult(ReqReturnCerResult returnCer);

    }
}
