/*
 * License response for a JS component, holding licenseId and unlockCode behind accessors, plus the
 * ResBase status fields.
 */
package com.solranix.kt.model.bean;

/**
 * 福昕js授权信息
 */
public class ResGetZalteroLicense extends ResBase {
    private String licenseId;
    private String unlockCode;

    public String getLicenseId() {
        return licenseId;
    }

    public void setLicenseId(String licenseId) {
        this.licenseId = licenseId;
    }

    public String getUnlockCode() {
        return unlockCode;
    }

    public void setUnlockCode(String unlockCode) {
        this.unlockCode = unlockCode;
    }
}
