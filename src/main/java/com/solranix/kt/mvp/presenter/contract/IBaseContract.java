/*
 * A shared view shape: a ReqType-tagged success carrying any result object, and a fail carrying
 * error text.
 */
package com.solranix.kt.mvp.presenter.contract;

import com.solranix.kt.enums.ReqType;

public interface IBaseContract {
    interface IBaseView {
        void success(ReqType reqType, Object object);

        void fail(ReqType reqType, String error);
    }
}
