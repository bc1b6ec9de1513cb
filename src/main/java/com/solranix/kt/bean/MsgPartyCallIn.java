/*
 * Call-in message that gives a participant what it needs to join: the gateway, the upload video
 * size, the participant list, identity, court info, network type, RTC mode and the intranet
 * switch. All state lives in private fields behind plain getters and setters. Fields left unset
 * keep their declared defaults: rtcType 1, useIntranetConfig false, participantKindName empty, and
 * the other numbers 0.
 */
package com.solranix.kt.bean;

import java.util.List;

/**
 * @description 描述: 参与短呼入消息
 */
public class MsgPartyCallIn extends MsgEvent {

    /**
     * 音视频网关。 一次性全部给到小应用（Socket消息中），点击进入按钮时根据按钮的属性取对应的网关。
     * （考虑到忙时音视频网关如果有调整会在小应用取大厅信息的时候一次性返回）
     */
    private String videoGateway;
    /**
     * Upload video width, with the height on the next line; both are 0 until set, and no range is
     * enforced.
     */
    private int upVideoWidth;
    private int upVideoHeight;
    /**
     * Entries compare by participantID only, so contains or remove on this list match entries by
     * ID.
     */
    private List<MeetingPerson> participants;
    private String participantTypeName;
    /**
     * 人员类型code(正常情况下为10/20，当主持人面板选择旁听，则参会为40）
     */
    private String participantTypeCode;
    /**
     * 参与人名称
     */
    private String participantName;
    /**
     * 法院相关配置
     */
    private CourtInfo courtInfo;

    /**
     * 网络类型 1:内网 2:公网
     */
    private int cloudAccountType;

    /**
     * 是证人参会还是普通参会
     *  1 普通 2 证人 3 警示教育 4 关闭模块
     */
    private int rtcType = 1 ;


    private boolean useIntranetConfig = false;            //是否启用内网配置

    /**
     * 参与人类型
     */
    private String participantKindName = "";

    /**
     * Only the command is set here; every other field keeps its default.
     */
    public MsgPartyCallIn(String command) {
        super(command);
    }

    /**
     * Defaults to 0, which is neither of the listed network types, until a setter runs.
     */
    public int getCloudAccountType() {
        return cloudAccountType;
    }

    public void setCloudAccountType(int cloudAccountType) {
        this.cloudAccountType = cloudAccountType;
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

    /**
     * Starts at 1, the ordinary mode, rather than 0.
     */
    public int getRtcType() {
        return rtcType;
    }

    public void setRtcType(int rtcType) {
        this.rtcType = rtcType;
    }

    /**
     * Starts as an empty string, so this returns null only after null is set explicitly.
     */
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
