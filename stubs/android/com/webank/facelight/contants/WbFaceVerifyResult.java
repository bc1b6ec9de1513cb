/*
 * Stand-in for the face verification SDK (com.webank.facelight, not served here): the outcome of
 * one verification, with the face image taken (Base64).
 */
package com.webank.facelight.contants;

import java.io.Serializable;

public class WbFaceVerifyResult implements Serializable {
    private final boolean success;
    private final String userImageString;
    private final WbFaceError error;

    public WbFaceVerifyResult(boolean success, String userImageString, WbFaceError error) {
        this.success = success;
        this.userImageString = userImageString;
        this.error = error;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getUserImageString() {
        return userImageString;
    }

    public WbFaceError getError() {
        return error;
    }
}
