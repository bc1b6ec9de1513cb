/*
 * Fetches the latest state of one case by trialPlanId, setting commandType "getSpecifyTrialplan".
 */
package com.solranix.kt.model.bean;

/**
 * 获取最新状态的案件详情
 */
public class ReqSinglePlan extends ReqBase {
    public long timestamp; //请求时间戳节点
    public String trialPlanId;//案件的UUID

    @Override
    public String toString() {
        commandType = "getSpecifyTrialplan";
        return super.toString();
    }
}
