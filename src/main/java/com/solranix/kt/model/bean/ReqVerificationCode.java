/*
 * SMS verification-code request with no extra fields; it sets commandType "getVerificationCode".
 */
package com.solranix.kt.model.bean;

/**
 * 获取短信验证码
 */
public class ReqVerificationCode extends ReqBase {
    @Override
    public String toString() {
        commandType = "getVerificationCode";
        return super.toString();
    }
}
