package com.solranix.kt.bean;

/**
 * 拒绝签名请求
 */
public class ReqRefuseSign extends ReqBase {

    // 庭审标识
    public String trialPlanId;// String 是
    // 身份证号
    public String idNumber;// String 是

    /**
     * idNumber is sent alongside the inherited idCardNumber; each is set separately.
     */
    @Override
    public String toString() {
        commandType = "partySigImgCancel";
        return super.toString();
    }
}
