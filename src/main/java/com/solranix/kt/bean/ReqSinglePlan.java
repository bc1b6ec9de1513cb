/*
 * Fetches one trial plan by id; timestamp must be set by the caller.
 */
package com.solranix.kt.bean;

/**
 * 通过庭审标识获取单条庭审信息
 */
public class ReqSinglePlan extends ReqBase {

    //时间戳
    public long timestamp;

    // 庭审标识
    public String trialPlanId;// String 是

    @Override
    public String toString() {
        commandType = "getSpecifyTrialplan";
        return super.toString();
    }
}
