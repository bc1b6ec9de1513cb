/*
 * Stand-in for the face verification SDK (com.webank.facelight, shipped by its vendor as files, not
 * served here): the liveness modes.
 */
package com.webank.facelight.ui;

public class FaceVerifyStatus {

    public enum Mode {
        ACT, NUM, REFLECTION
    }
}
