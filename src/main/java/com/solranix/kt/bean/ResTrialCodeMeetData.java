/*
 * Meeting data returned for a trial code: trial and case ids, room, video gateway, upload video
 * size, participant list, role names, court info and RTC settings. Every field is private behind
 * plain getters and setters that store and return values as given, with no checks or copies. Three
 * fields carry defaults: rtcType 1, an empty participantKindName and useIntranetConfig false.
 */
package com.solranix.kt.bean;

import java.util.List;

/**
 * 庭审编号获取会议信息回调
 */
public class ResTrialCodeMeetData extends ResBase {

    private String trialPlanId;// String 否 庭审标识
    private String caseNumber;// String 否 案件编号
    private String roomID;
    private String videoGateway;// String 否 视频网关
    /**
     * Both size fields are ints that start at 0 until a value arrives.
     */
    private int upVideoWidth;// int 否 上传视频的宽
    private int upVideoHeight;// int 否 上传视频的高
    /**
     * Held by reference; getParticipants returns the same list, so edits through it change this
     * response.
     */
    private List<MeetingPerson> participants;// 否 参与人列表

    private String participantTypeName;// String 否 参与庭审的角色名称
    private String participantTypeCode;// String 否 参与庭审的角色编码
    private String participantName;// String 否 参与庭审用户姓名

    private CourtInfo courtInfo;
    private int cloudAccountType;
    /**
     * Starts at 1 rather than 0, so an unset RTC type reads as 1.
     */
    private int rtcType = 1;

    /**
     * Empty rather than null by default, so callers reading it before any value is set get an
     * empty string.
     */
    private String participantKindName = "";

    /**
     * False unless the response or a caller sets it.
     */
    private boolean useIntranetConfig = false;

    /**
     * cloudAccountType has no initializer, so it reads 0 until set.
     */
    public int getCloudAccountType() {
        return cloudAccountType;
    }

    public void setCloudAccountType(int cloudAccountType) {
        this.cloudAccountType = cloudAccountType;
    }

    public String getRoomID() {
        return roomID;
    }

    public void setRoomID(String roomID) {
        this.roomID = roomID;
    }

    public String getTrialPlanId() {
        return trialPlanId;
    }

    public void setTrialPlanId(String trialPlanId) {
        this.trialPlanId = trialPlanId;
    }

    public String getCaseNumber() {
        return caseNumber;
    }

    public void setCaseNumber(String caseNumber) {
        this.caseNumber = caseNumber;
    }

    public String getVideoGateway() {
        return videoGateway;
    }

    public void setVideoGateway(String videoGateway) {
        this.videoGateway = videoGateway;
    }

    public int getUpVideoWidth() {
        return upVideoWidth;
    }

    public void setUpVideoWidth(int upVideoWidth) {
        this.upVideoWidth = upVideoWidth;
    }

    public int getUpVideoHeight() {
        return upVideoHeight;
    }

    public void setUpVideoHeight(int upVideoHeight) {
        this.upVideoHeight = upVideoHeight;
    }

    public List<MeetingPerson> getParticipants() {
        return participants;
    }

    public void setParticipants(List<MeetingPerson> participants) {
        this.participants = participants;
    }

    public String getParticipantTypeName() {
        return participantTypeName;
    }

    public void setParticipantTypeName(String participantTypeName) {
        this.participantTypeName = participantTypeName;
    }

    public String getParticipantTypeCode() {
        return participantTypeCode;
    }

    public void setParticipantTypeCode(String participantTypeCode) {
        this.participantTypeCode = participantTypeCode;
    }

    public String getParticipantName() {
        return participantName;
    }

    public void setParticipantName(String participantName) {
        this.participantName = participantName;
    }

    public CourtInfo getCourtInfo() {
        return courtInfo;
    }

    public void setCourtInfo(CourtInfo courtInfo) {
        this.courtInfo = courtInfo;
    }

    public int getRtcType() {
        return rtcType;
    }

    public void setRtcType(int rtcType) {
        this.rtcType = rtcType;
    }

    public String getParticipantKindName() {
        return participantKindName;
    }

    public void setParticipantKindName(String participantKindName) {
        this.participantKindName = participantKindName;
    }

    public boolean isUseIntranetConfig() {
        return useIntranetConfig;
    }

    public void setUseIntranetConfig(boolean useIntranetConfig) {
        this.useIntranetConfig = useIntranetConfig;
    }
}
