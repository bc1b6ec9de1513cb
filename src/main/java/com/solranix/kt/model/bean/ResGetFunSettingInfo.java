/*
 * Function-settings response that holds the settings as one string, plus the ResBase status
 * fields.
 */
package com.solranix.kt.model.bean;

public class ResGetFunSettingInfo extends ResBase {
    private String settingInfo;

    public String getSettingInfo() {
        return settingInfo;
    }

    public void setSettingInfo(String settingInfo) {
        this.settingInfo = settingInfo;
    }
}
