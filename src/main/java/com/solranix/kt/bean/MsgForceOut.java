/*
 * Message event that adds a forced-logout tip text to the MsgEvent fields; the tip is null until
 * it is set.
 */
package com.solranix.kt.bean;

public class MsgForceOut extends MsgEvent{

    public MsgForceOut(String command) {
        super(command);
    }
    private String forceLogoutTip;

    public String getForceLogoutTip() {
        return forceLogoutTip;
    }

    public void setForceLogoutTip(String forceLogoutTip) {
        this.forceLogoutTip = forceLogoutTip;
    }
}
