package com.solranix.kt.bean;

/**
 * txTRTCConfig/getSig: the video service's application id and this user's signature.
 */
public class SigBean {
    private int appId;
    private String userSig;

    public int getAppId() {
        return appId;
    }

    public String getUserSig() {
        return userSig;
    }
}
