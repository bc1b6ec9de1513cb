/*
 * Response that returns a license id and unlock code alongside the common return fields; both are
 * plain strings with no checks in the accessors.
 */
package com.solranix.kt.bean;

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
