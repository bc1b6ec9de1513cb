/*
 * Serializable holder of login pattern, ID card number, phone number, trial code and court code,
 * standing apart from the ReqBase hierarchy.
 */
package com.solranix.kt.bean;

import java.io.Serializable;

public class ReqEtmsConfig implements Serializable {

    // 登录方式
    public int loginPattern;
    // 身份证号码
    public String idCardNumber;// String 是
    // 手机号
    public String cellNumber;// String 是
    // 庭审编号
    public String trialCode;// String 是
    // 法院编号
    public int courtCode;

    /**
     * Builds a readable log line, not the jpc JSON that ReqBase subclasses produce.
     */
    @Override
    public String toString() {
        return "ReqEtmsConfig{" +
                "loginPattern=" + loginPattern +
                ", idCardNumber='" + idCardNumber + '\'' +
                ", cellNumber='" + cellNumber + '\'' +
                ", trialCode=" + trialCode +
                ", courtCode=" + courtCode +
                '}';
    }
}
