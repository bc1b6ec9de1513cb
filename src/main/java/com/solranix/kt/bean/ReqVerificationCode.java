/*
 * Requests a verification code, carrying only the ReqBase fields.
 */
package com.solranix.kt.bean;

public class ReqVerificationCode extends ReqBase {

    @Override
    public String toString() {
        commandType = "getVerificationCode";
        return super.toString();
    }
}
