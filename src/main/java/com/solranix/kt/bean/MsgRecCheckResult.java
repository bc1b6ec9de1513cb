/*
 * Recording check result that uses string flags for recording support and fixed resolution.
 */
package com.solranix.kt.bean;

public class MsgRecCheckResult extends MsgEvent {

    /**
     * 是否支持录制
     */
    private String isSupport;

    /**
     * 分辨率是否支持调整
     */
    private String isFixedResolution = "1";

    public MsgRecCheckResult(String command) {
        super(command);
    }

    public String getIsSupport() {
        return isSupport;
    }

    public void setIsSupport(String isSupport) {
        this.isSupport = isSupport;
    }

    /**
     * Returns "1" until setIsFixedResolution changes it, while getIsSupport returns null until it
     * is set.
     */
    public String getIsFixedResolution() {
        return isFixedResolution;
    }

    public void setIsFixedResolution(String isFixedResolution) {
        this.isFixedResolution = isFixedResolution;
    }
}
