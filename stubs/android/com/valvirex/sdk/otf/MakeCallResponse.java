/*
 * Stand-in for the video conference SDK (a vendor SDK under a renamed package, not served here; a
 * conferencing engine is not rebuilt): the outcome of a call.
 */
package com.valvirex.sdk.otf;

public interface MakeCallResponse {
    void onCallSuccess();

    void onCallFail(String errorCode, String message);
}
