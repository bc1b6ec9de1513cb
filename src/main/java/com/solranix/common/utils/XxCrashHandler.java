package com.solranix.common.utils;

import com.bosphere.filelogger.FL;

/**
 * Lines kept beside the xCrash logs, so a crash report can be read with what the app did before.
 */
public class XxCrashHandler {
    private static final String TAG = "XxCrashHandler";

    public static void log(String msg) {
        log(TAG, msg);
    }

    public static void log(String tag, String msg) {
        FL.e(tag, msg, new Object[0]);
    }
}
