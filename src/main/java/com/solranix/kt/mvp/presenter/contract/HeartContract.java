/*
 * Pairs a heartbeat call and an AES key request with one callback. Heartbeat outcomes arrive as
 * plain strings, while key outcomes carry a ReqType, and a failing one hands over the whole
 * ResBase rather than text.
 */
package com.solranix.kt.mvp.presenter.contract;

import com.solranix.kt.bean.ReqAesKey;
import com.solranix.kt.bean.ReqHeart;
import com.solranix.kt.bean.ResBase;
import com.solranix.kt.enums.ReqType;

public interface HeartContract {

    interface IPresenter {
        void sendHeat(ReqHeart reqHeart);
        //获取RSA公钥，获取AES加密密钥
        void getAesKey(ReqAesKey reqAesKey);
    }

    interface CallBack{
        void sendHeatSuccess(String result);
        void sendHeatFail(String error);
        void aesSuccess(ReqType reqType, Object object);
        void aesFail(ReqType reqType, ResBase result);
    }

}
