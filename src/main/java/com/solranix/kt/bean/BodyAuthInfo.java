/*
 * Serializable holder for a person's name, ID card number, phone number and base64 face photo.
 */
package com.solranix.kt.bean;

import java.io.Serializable;

public class BodyAuthInfo implements Serializable {
    public String name; //姓名
    public String idCardNumber; //身份证号码
    public String cellNumber; //手机号码
    public String faceBase64;  //照片原图
}
