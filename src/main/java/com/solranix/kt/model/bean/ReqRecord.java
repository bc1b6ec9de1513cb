/*
 * Requests a trial note's text by trialPlanId, setting commandType "getTrialNoteTxt".
 */
package com.solranix.kt.model.bean;

/**
 * 获取笔录文本
 */
public class ReqRecord extends ReqBase {
    public String trialPlanId;//案件的UUID
    @Override
    public String toString() {
        commandType = "getTrialNoteTxt";
        return super.toString();
    }
}
