/*
 * Serializes itself directly with Gson, skipping the jpc envelope that ReqBase.toString adds.
 */
package com.solranix.kt.bean;

import com.google.gson.Gson;

public class ReqGetFunSettingInfo extends ReqBase {
    @Override
    public String toString() {
        commandType = "getFunctionSettingInfo";
        return new Gson().toJson(this);
    }
}
