/*
 * Stand-in for the licensed PDF SDK's Library (a vendor SDK under a renamed package, not served
 * here). initialize() is its licence check: this stand-in has no licence server behind it and
 * always refuses with an error code, whatever serial and key it is given.
 */
package com.zaltero.sdk.common;

public class Library {
    /** The error code of a licence that is not valid. */
    public static final int E_ERR_INVALID_LICENSE = 7;

    public static int initialize(String sn, String key) {
        return E_ERR_INVALID_LICENSE;
    }

    public static void setLogFile(String path) {
    }

    public static void release() {
    }
}
