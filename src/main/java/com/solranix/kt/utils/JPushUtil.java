package com.solranix.kt.utils;

/**
 * Whether JPush can be reached now: alias and tag calls wait for a connected network.
 */
public class JPushUtil {

    public static boolean isConnected() {
        return CommonUtils.isNetworkConnected();
    }
}
