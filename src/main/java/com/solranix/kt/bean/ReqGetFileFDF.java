package com.solranix.kt.bean;

import com.google.gson.Gson;

/**
 * getFileFDF on commonProtocol: the annotations (FDF) kept for a file, as flat JSON.
 */
public class ReqGetFileFDF extends ReqBase {

    @Override
    public String toString() {
        commandType = "getFileFDF";
        return new Gson().toJson(this);
    }
}
