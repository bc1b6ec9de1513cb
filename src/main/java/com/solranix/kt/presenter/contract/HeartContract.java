/*
 * Declares a presenter that requests an AES key and calls sendHeat. Its callback reports sendHeat
 * results as plain strings on separate methods, while other requests use success, or fail with a
 * ResBase.
 */
package com.solranix.kt.presenter.contract;

import com.solranix.kt.constant.KtConstant;
import com.solranix.kt.model.bean.ReqAesKey;
import com.solranix.kt.model.bean.ReqHeart;
import com.solranix.kt.model.bean.ResBase;

public interface HeartContract {
    interface IPresenter {
        void getAesKey(ReqAesKey type);
        void sendHeat(ReqHeart path);
    }

    interface CallBack {
        void success(KtConstant.ReqType rep, Object result);
        void fail(KtConstant.ReqType rep, ResBase result);
        void sendHeatFail(String result);
        void sendHeatSuccess(String result);
    }
}
