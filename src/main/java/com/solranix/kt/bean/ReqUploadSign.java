package com.solranix.kt.bean;

/**
 * 上传电子签名请求
 */
public class ReqUploadSign extends ReqBase {

    // 庭审标识
    public String trialPlanId;// String 是
    // 电子签名
    public String sigImg;// String 是
    // 签名标识
    public String sigId;// String 是
    // 上一次签名标识
    public String lastSigId;// String 是
    // 身份证号
    public String idNumber;// String 是

    /**
     * Sends sigId together with lastSigId, the previous one; idNumber is separate from
     * idCardNumber.
     */
    @Override
    public String toString() {
        commandType = "uploadSigImg";
        return super.toString();
    }
}
