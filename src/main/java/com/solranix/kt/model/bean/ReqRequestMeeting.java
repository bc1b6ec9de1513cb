/*
 * Meeting-number request; toString sets commandType and defers, and leaves timestamp and the case
 * fields to the caller.
 */
package com.solranix.kt.model.bean;

//申请会议号
public class ReqRequestMeeting extends ReqBase {
    public long timestamp; //请求的时间戳 代表一个开庭唯一块 不能为空
    public String trialPlanId;
    public int planNumber;
    public String caseNumber;
    @Override
    public String toString() {
        commandType = "requestMeeting";
        return super.toString();
    }
}
