/*
 * Screen share status message carrying a share flag, the participant ID, a share ID and a video
 * source type; the ints are 0 and the strings null until set.
 */
package com.solranix.kt.bean;

public class MsgScreenStatus extends MsgEvent{
    private int ScreenShareFlag;
    private String participantID;
    private String shareId;
    private int videoSourceType;
    public MsgScreenStatus(String command) {
        super(command);
    }

    public int getScreenShareFlag() {
        return ScreenShareFlag;
    }

    /**
     * The field name starts with a capital S, so it is assigned without this; the getter and
     * setter still follow the screenShareFlag property name.
     */
    public void setScreenShareFlag(int screenShareFlag) {
        ScreenShareFlag = screenShareFlag;
    }

    public String getParticipantID() {
        return participantID;
    }

    public void setParticipantID(String participantID) {
        this.participantID = participantID;
    }

    public String getShareId() {
        return shareId;
    }

    public void setShareId(String shareId) {
        this.shareId = shareId;
    }

    public int getVideoSourceType() {
        return videoSourceType;
    }

    public void setVideoSourceType(int videoSourceType) {
        this.videoSourceType = videoSourceType;
    }
}
