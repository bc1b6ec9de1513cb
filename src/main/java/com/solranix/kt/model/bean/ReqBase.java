package com.solranix.kt.model.bean;

import com.google.gson.Gson;

/**请求消息共有的参数*/
public class ReqBase {
    /**commandType 命令类型*/
    public String commandType;
    /**courtCode 法院code*/
    public String courtCode;
    /**idCardNumber 身份证号*/
    public String idCardNumber;
    /**cellNumber 手机号*/
    public String cellNumber;

    /**
     * Returns the request JSON rather than a debug string. This object is wrapped in a ReqMain as
     * jpc, and a new Gson is created on every call.
     */
    @Override
    public String toString() {
        ReqMain reqMain = new ReqMain();
        reqMain.setJpc(this);
        return new Gson().toJson(reqMain);
    }
}
