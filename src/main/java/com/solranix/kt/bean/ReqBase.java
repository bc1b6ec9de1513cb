package com.solranix.kt.bean;

import com.google.gson.Gson;

/**
 * Base of all commands; fields left null are dropped by Gson's default settings.
 */
public class ReqBase {
    public String courtCode;// String 是
    public String commandType;// String 是
    public String idCardNumber;// String 是
    public String cellNumber;// String 是

    /**
     * Wraps this object as "jpc", e.g. {"jpc":{"commandType":"exitLogin",...}}; subclasses set
     * commandType first.
     */
    @Override
    public String toString() {
        ReqMain main = new ReqMain();
        main.setJpc(this);
        return new Gson().toJson(main);
    }
}
