/*
 * Holds an id card number, phone number, name and a base64 face image, with appName set to "epos"
 * in a private field that has no setter. toString prints the four public fields, face data
 * included, but leaves out appName.
 */
package com.solranix.kt.model.bean;

import java.io.Serializable;

public class ReqAddAuthInfo implements Serializable {
    private String appName = "epos";
    /**身份证号*/
    public String idCardNumber;
    /**手机号码*/
    public String cellNumber;
    /**姓名*/
    public String name;
    /**人脸base64*/
    public String faceBase64;

    @Override
    public String toString() {
        return "ReqAddAuthInfo{" +
                "idCardNumber='" + idCardNumber + '\'' +
                ", cellNumber='" + cellNumber + '\'' +
                ", name='" + name + '\'' +
                ", faceBase64='" + faceBase64 + '\'' +
                '}';
    }
}
