/*
 * Response carrying the function settings as one string, left unparsed here.
 */
package com.solranix.kt.bean;

public class ResGetFunSettingInfo extends ResBase {
    private String settingInfo;

    public String getSettingInfo() {
        return settingInfo;
    }

    public void setSettingInfo(String settingInfo) {
        this.settingInfo = settingInfo;
    }
}
