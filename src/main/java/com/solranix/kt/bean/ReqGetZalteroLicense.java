/*
 * License request whose client type is fixed at 3; commandType is set on each toString.
 */
package com.solranix.kt.bean;

public class ReqGetZalteroLicense extends ReqBase {
    private int clientType = 3;

    @Override
    public String toString() {
        commandType = "getZalteroLicenseIdOfExtranetClient";
        return super.toString();
    }
}
