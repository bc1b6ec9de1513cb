/*
 * Stand-in for the video conference SDK (a vendor SDK under a renamed package, not served here; a
 * conferencing engine is not rebuilt): the outcome of a login.
 */
package com.valvirex.sdk.otf;

public interface ConnectNemoCallback {
    void onSuccess(LoginResponseData data, boolean isDetectingNetworkTopology);

    void onFailed(String errorMessage);

    void onNetworkTopologyDetectionFinished(LoginResponseData data);
}
