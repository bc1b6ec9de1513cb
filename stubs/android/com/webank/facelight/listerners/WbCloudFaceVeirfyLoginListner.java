/*
 * Stand-in for the face verification SDK (com.webank.facelight, not served here): the SDK login's
 * outcome.
 */
package com.webank.facelight.listerners;

import com.webank.facelight.contants.WbFaceError;

public interface WbCloudFaceVeirfyLoginListner {
    void onLoginSuccess();

    void onLoginFailed(WbFaceError error);
}
