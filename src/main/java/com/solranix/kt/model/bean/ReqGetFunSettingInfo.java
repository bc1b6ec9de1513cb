/*
 * Builds the function-settings request by setting commandType and serializing the whole object
 * with Gson directly.
 */
package com.solranix.kt.model.bean;

import com.google.gson.Gson;

/**
 * 获取功能设置信息
 */
public class ReqGetFunSettingInfo extends ReqBase {
    @Override
    public String toString() {
        commandType = "getFunctionSettingInfo";
        return new Gson().toJson(this);
    }
}
