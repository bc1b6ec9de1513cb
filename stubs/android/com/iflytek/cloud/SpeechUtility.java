/*
 * Stand-in for iFlytek's speech SDK (com.iflytek.cloud, a vendor jar with a native library, served
 * by no registry). A speech service isn't rebuilt here: the SDK's utility is created for an app id
 * and destroyed; recognizers hear no speech.
 */
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {
    private static SpeechUtility utility;
    private final String params;

    private SpeechUtility(String params) {
        this.params = params;
    }

    public static synchronized SpeechUtility createUtility(Context context, String params) {
        utility = new SpeechUtility(params);
        return utility;
    }

    public static synchronized SpeechUtility getUtility() {
        return utility;
    }

    public synchronized boolean destroy() {
        if (utility == this) {
            utility = null;
        }
        return true;
    }
}
