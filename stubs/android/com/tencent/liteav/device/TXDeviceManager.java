/*
 * Stand-in for the TRTC SDK's device manager (the served SDK's needs its native engine, see
 * TRTCCloud): the camera the client uses.
 */
package com.tencent.liteav.device;

public interface TXDeviceManager {
    int switchCamera(boolean frontCamera);
}
