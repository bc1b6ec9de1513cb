/*
 * Groups the view callbacks that report a request's failure message or its success data, keyed by
 * request type.
 */
package com.solranix.kt.base;

import com.solranix.kt.constant.KtConstant;

public interface IBaseContract {

    interface IBaseView{
        void fail(KtConstant.ReqType reqType,String msg);
        void success(KtConstant.ReqType reqType,Object data);
    }

}
