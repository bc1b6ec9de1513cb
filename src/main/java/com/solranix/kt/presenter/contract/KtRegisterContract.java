/*
 * Declares the register screen's view and presenter. The view adds nothing to IBaseView. The
 * presenter is also an IKeyPresenter and can log in, fetch auth info, return a certification
 * result and add auth info for real-name checks.
 */
package com.solranix.kt.presenter.contract;

import com.solranix.kt.base.IBaseContract;
import com.solranix.kt.base.IKeyPresenter;
import com.solranix.kt.model.bean.ReqAddAuthInfo;
import com.solranix.kt.model.bean.ReqGetAuthInfo;
import com.solranix.kt.model.bean.ReqLogin;
import com.solranix.kt.model.bean.ReqReturnCerResult;

public interface KtRegisterContract {

    interface IActivity extends IBaseContract.IBaseView {

    }

    interface IPresenter extends IKeyPresenter {
        /**
         * Declared here and not in the login contract, so register presenters must provide their
         * own detach logic.
         */
        void detachView();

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

        void returnCerResult(ReqReturnCerResult returnCer);

        /**
         * 实名认证
         * @param authInfo
         */
        void addAuthInfo(ReqAddAuthInfo authInfo);
    }

}
