/*
 * Court code holder outside ReqBase; toString yields a log line such as
 * ReqFuncConfig{courtCode=12}, not JSON.
 */
package com.solranix.kt.bean;

import java.io.Serializable;

public class ReqFuncConfig implements Serializable {

    //法院编号
    public String courtCode;// String 是

    @Override
    public String toString() {
        return "ReqFuncConfig{" +
                "courtCode=" + courtCode +
                '}';
    }
}
