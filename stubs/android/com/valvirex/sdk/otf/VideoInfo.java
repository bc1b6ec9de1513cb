/*
 * Stand-in for the video conference SDK (a vendor SDK under a renamed package, not served here; a
 * conferencing engine is not rebuilt): one video of the call's layout.
 */
package com.valvirex.sdk.otf;

public class VideoInfo {
    private String layoutVideoState;
    private String dataSourceID;
    private String videoMuteReason;
    private String remoteName;
    private int participantId;
    private String remoteID;

    public void setLayoutVideoState(String layoutVideoState) {
        this.layoutVideoState = layoutVideoState;
    }

    public void setDataSourceID(String dataSourceID) {
        this.dataSourceID = dataSourceID;
    }

    public void setVideoMuteReason(String videoMuteReason) {
        this.videoMuteReason = videoMuteReason;
    }

    public void setRemoteName(String remoteName) {
        this.remoteName = remoteName;
    }

    public void setParticipantId(int participantId) {
        this.participantId = participantId;
    }

    public void setRemoteID(String remoteID) {
        this.remoteID = remoteID;
    }

    public String getLayoutVideoState() {
        return layoutVideoState;
    }

    public String getDataSourceID() {
        return dataSourceID;
    }

    public String getRemoteName() {
        return remoteName;
    }

    public int getParticipantId() {
        return participantId;
    }

    public String getRemoteID() {
        return remoteID;
    }
}
