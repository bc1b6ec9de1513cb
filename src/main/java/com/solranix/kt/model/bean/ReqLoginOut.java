/*
 * Logout request that only sets commandType "exitLogin" before the parent's toString.
 */
package com.solranix.kt.model.bean;

public class ReqLoginOut extends ReqBase {
    @Override
    public String toString() {
        commandType = "exitLogin";
        return super.toString();
    }
}
