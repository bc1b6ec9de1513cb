/*
 * Result of a join-meeting request: a numeric code and a message text.
 */
package com.solranix.kt.bean;

public class MsgReqMeetResult extends MsgEvent {

    /**
     * Code
     * 0：成功
     * -1：会场人数已满9人
     * -2：已加入会场
     * -3：会场人数已满16人
     */
    private int reqMeetingCode;
    private String reqMeetingMsg;



    public MsgReqMeetResult(String command) {
        super(command);
    }

    /**
     * A code that was never set reads 0, the same value as the success code.
     */
    public int getReqMeetingCode() {
        return reqMeetingCode;
    }

    public void setReqMeetingCode(int reqMeetingCode) {
        this.reqMeetingCode = reqMeetingCode;
    }

    public String getReqMeetingMsg() {
        return reqMeetingMsg;
    }

    public void setReqMeetingMsg(String reqMeetingMsg) {
        this.reqMeetingMsg = reqMeetingMsg;
    }
}
