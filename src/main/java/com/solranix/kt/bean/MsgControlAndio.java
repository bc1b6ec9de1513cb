/*
 * Message event that adds an integer audio control flag to the MsgEvent fields; the flag is 0
 * until it is set.
 */
package com.solranix.kt.bean;

public class MsgControlAndio extends MsgEvent {
    private int controlAudioFlag;

    public MsgControlAndio(String command) {
        super(command);
    }

    public int getControlAudioFlag() {
        return controlAudioFlag;
    }

    public void setControlAudioFlag(int controlAudioFlag) {
        this.controlAudioFlag = controlAudioFlag;
    }
}
