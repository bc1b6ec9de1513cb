/* Stand-in for iFlytek's speech SDK: why a recognition ended without a result. */
package com.iflytek.cloud;

public class SpeechError extends Exception {
    public SpeechError(int code, String description) {
        super(code + ": " + description);
    }
}
