/*
 * Starts the speech SDK with an app id when the application initialises, and tears down that
 * shared speech utility in destroy.
 */
package com.solranix.common;

import com.solranix.common.base.app.LibApplication;
import com.iflytek.cloud.SpeechUtility;

public class LibraryApplication extends LibApplication {

    @Override
    protected void init() {
        initVoice();
    }

    @Override
    public void destroy() {
        SpeechUtility.getUtility().destroy();
    }

    private void initVoice() {
        SpeechUtility.createUtility(this, "appid=YOUR_IFLYTEK_APP_ID");
    }
}
