/*
 * Error report sent in the same jpc envelope as ReqBase; its toString leaves commandType as the
 * caller set it.
 */
package com.solranix.kt.bean;

import com.google.gson.Gson;

public class ReqErrorLog extends ReqBase {
    // 唯一事件标识
    public String event;// String 是
    // 错误信息
    public String description;// String 是

    @Override
    public String toString() {
        ReqMain main = new ReqMain();
        main.setJpc(this);
        return new Gson().toJson(main);
    }
}
