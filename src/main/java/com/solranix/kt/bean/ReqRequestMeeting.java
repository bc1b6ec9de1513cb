package com.solranix.kt.bean;

/**
 * 请求出席庭审请求
 */
public class ReqRequestMeeting extends ReqBase {

    // 庭审标识
    public String trialPlanId;// String 是
    // 庭审序号
    public int planNumber;
    // 时间戳
    public long timestamp;
    public String caseNumber;// String 是

    /**
     * timestamp and planNumber are sent as 0 when left unset.
     */
    @Override
    public String toString() {
        commandType = "requestMeeting";
        return super.toString();
    }
}
