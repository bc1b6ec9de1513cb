package com.solranix.kt.bean;

/**
 * 取消视频请求
 */
public class ReqCancelVedio extends ReqBase {

    // 庭审标识
    public String trialPlanId;// String 是
    // 身份证号
    public String idNumber;// String 是

    /**
     * Assigns commandType on every call; idNumber is sent besides the inherited idCardNumber.
     */
    @Override
    public String toString() {
        commandType = "partyCalledInCancel";
        return super.toString();
    }
}
