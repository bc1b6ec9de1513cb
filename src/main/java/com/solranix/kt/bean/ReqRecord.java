/*
 * Trial note text request for one trial plan, sent as getTrialNoteTxt.
 */
package com.solranix.kt.bean;

/**
 * 获取笔录请求
 */
public class ReqRecord extends ReqBase {

    // 庭审标识
    public String trialPlanId;// String 是

    @Override
    public String toString() {
        commandType = "getTrialNoteTxt";
        return super.toString();
    }
}
