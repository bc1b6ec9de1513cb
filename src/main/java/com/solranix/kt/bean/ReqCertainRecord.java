package com.solranix.kt.bean;

/**
 * 确定笔录请求
 */
public class ReqCertainRecord extends ReqBase {

    // 庭审标识
    public String trialPlanId;// String 是
    // 身份证号
    public String idNumber;// String 是
    // 意见标识
    public int flag;

    /**
     * Sets the command name first; flag is sent as 0 when left unset.
     */
    @Override
    public String toString() {
        commandType = "partyTrialNoteConfirm";
        return super.toString();
    }
}
