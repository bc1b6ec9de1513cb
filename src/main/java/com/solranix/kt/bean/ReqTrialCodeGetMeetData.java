/*
 * Looks up meeting data from a short trial code, sent as getMustTrialInfo.
 */
package com.solranix.kt.bean;

/**
 * 庭审编号获取会议信息请求
 */
public class ReqTrialCodeGetMeetData extends ReqBase {

    // 庭审编号
    public String simpleTrialCode;// String 是

    @Override
    public String toString() {
        commandType = "getMustTrialInfo";
        return super.toString();
    }
}
