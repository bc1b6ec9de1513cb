/*
 * Uploads a signature image for a case, along with the previous and returned sigId values and the
 * signer's ID number.
 */
package com.solranix.kt.model.bean;

/**
 * 上传签名
 */
public class ReqUploadSign extends ReqBase {
    public String trialPlanId;
    /**
     * schedule数组对象中的sigId字段
     */
    public String lastSigId;
    /**
     * schedule数组对象中的接口返回的sigId字段
     */
    public String sigId;
    /**
     * 签名图片base64数据
     */
    public String sigImg;
    /**
     * 认证码的证件号
     */
    public String idNumber;

    @Override
    public String toString() {
        commandType = "uploadSigImg";
        return super.toString();
    }
}
