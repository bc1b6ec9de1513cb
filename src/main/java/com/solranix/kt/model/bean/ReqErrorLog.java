/*
 * Adds an event and a description, and encodes the same way as ReqBase without setting
 * commandType.
 */
package com.solranix.kt.model.bean;

import com.google.gson.Gson;

public class ReqErrorLog extends ReqBase {
    public String event;
    public String description;

    @Override
    public String toString() {
        ReqMain reqMain = new ReqMain();
        reqMain.setJpc(this);
        return new Gson().toJson(reqMain);
    }

}
