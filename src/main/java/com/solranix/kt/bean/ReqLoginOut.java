/*
 * Logout request carrying only ReqBase fields, sent as exitLogin.
 */
package com.solranix.kt.bean;

public class ReqLoginOut extends ReqBase {

    @Override
    public String toString() {
        commandType = "exitLogin";
        return super.toString();
    }
}
