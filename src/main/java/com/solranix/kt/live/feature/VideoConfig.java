package com.solranix.kt.live.feature;

import com.tencent.trtc.TRTCCloudDef;

/**
 * Video settings of the hearing's video call. videoProportion, width over height, sizes the grid
 * cells; 0 leaves them square.
 */
public class VideoConfig {
    public static int videoProportion = 0;

    private boolean enableVideo = true;
    private boolean publishVideo = true;
    private boolean enableGSensorMode;
    private boolean videoVertical = true;
    private boolean supportScreenShare = true;
    private boolean videoFillMode = true;
    private int videoEncoderParam = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_640_360;

    public void setEnableVideo(boolean enableVideo) {
        this.enableVideo = enableVideo;
    }

    public void setPublishVideo(boolean publishVideo) {
        this.publishVideo = publishVideo;
    }

    public void setEnableGSensorMode(boolean enableGSensorMode) {
        this.enableGSensorMode = enableGSensorMode;
    }

    public void setVideoVertical(boolean videoVertical) {
        this.videoVertical = videoVertical;
    }

    public void setSupportScreenShare(boolean supportScreenShare) {
        this.supportScreenShare = supportScreenShare;
    }

    /** true fills the cell (cropping), false fits the picture in it. */
    public void setVideoFillMode(boolean videoFillMode) {
        this.videoFillMode = videoFillMode;
    }

    /** The sent resolution, one of TRTCCloudDef.TRTC_VIDEO_RESOLUTION_*. */
    public void setVideoEncoderParam(int videoEncoderParam) {
        this.videoEncoderParam = videoEncoderParam;
    }

    public boolean isVideoFillMode() {
        return videoFillMode;
    }

    public int getVideoEncoderParam() {
        return videoEncoderParam;
    }
}
