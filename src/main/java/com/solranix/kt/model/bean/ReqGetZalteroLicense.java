/*
 * toString sets commandType to "getZalteroLicenseIdOfExtranetClient" and encodes through ReqBase,
 * and Gson also writes the private clientType.
 */
package com.solranix.kt.model.bean;

public class ReqGetZalteroLicense extends ReqBase {

    private int clientType = 3; // “3” 固定写死

    @Override
    public String toString() {
        commandType = "getZalteroLicenseIdOfExtranetClient";
        return super.toString();
    }
}
