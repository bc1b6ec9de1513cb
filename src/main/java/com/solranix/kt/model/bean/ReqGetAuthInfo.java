/*
 * Holds an id card number, phone number and name, with appName fixed at "epos". Its toString
 * prints those three fields and produces no JSON.
 */
package com.solranix.kt.model.bean;

import java.io.Serializable;

public class ReqGetAuthInfo implements Serializable {
    private String appName = "epos";
    /**身份证号*/
    public String idCardNumber;
    /**手机号码*/
    public String cellNumber;
    /**姓名*/
    public String name;

    @Override
    public String toString() {
        return "ReqGetAuthInfo{" +
                "idCardNumber='" + idCardNumber + '\'' +
                ", cellNumber='" + cellNumber + '\'' +
                ", name='" + name + '\'' +
                '}';
    }
}
