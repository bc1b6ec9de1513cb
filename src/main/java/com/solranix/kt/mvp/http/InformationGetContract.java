package com.solranix.kt.mvp.http;

import com.solranix.kt.bean.BodyInformation;

/**
 * @Package: com.solranix.kt.mvp.http
 * @ClassName: InformationGetContract
 */
public interface InformationGetContract {


    //未认证
    int CERTIFICATING_NO = 0;

    //认证中
    int CERTIFICATING_ING = 1;

    //认证失败
    int CERTIFICATING_FAIL = 2;

    //认证成功
    int CERTIFICATING_SUCCESS = 3;


    interface IPresenter {
        /**
         * getInformation:获取用户信息
         */
        void getInformation();
    }

    interface IActivity {
        /**
         * 获取成功
         * @param bodyInformation
         */
        void getInformationSucceed(BodyInformation bodyInformation);

        /**
         * 获取失败
         * @param msg
         */
        void getInformationFailed(String msg, int code);
    }
}
