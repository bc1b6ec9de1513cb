/*
 * Message event that adds an integer camera control flag to the MsgEvent fields; the flag stays 0
 * until it is set.
 */
package com.solranix.kt.bean;

public class MsgControlCamera extends MsgEvent {
    private int controlCameraFlag;

    public MsgControlCamera(String command) {
        super(command);
    }

    public int getControlCameraFlag() {
        return controlCameraFlag;
    }

    public void setControlCameraFlag(int controlCameraFlag) {
        this.controlCameraFlag = controlCameraFlag;
    }
}
