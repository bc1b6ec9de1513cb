/*
 * Stand-in for the video conference SDK (a vendor SDK under a renamed package, not served here; a
 * conferencing engine is not rebuilt): a listener that ignores every event, to override in part.
 */
package com.valvirex.sdk.otf;

import com.valvirex.sdk.model.ConfMgmtState;

import java.util.List;

public class SimpleNemoSDkListener implements NemoSDKListener {
    public void onCallStateChange(CallState state, String errorCode, String errorMessage) {
    }

    public void onSpeakerChanged(List<Speaker> speakers) {
    }

    public void onRosterChange(RosterWrapper rosterWrapper) {
    }

    public void onVideoDataSourceChange(List<VideoInfo> videoInfos, boolean hasVideoContent) {
    }

    public void onConfMgmtStateChanged(ConfMgmtState state) {
    }

    public void onKickOut(int kickoutCode, int kickoutReason) {
    }

    public void onNetworkIndicatorLevel(int level) {
    }

    public void onVideoStatusChange(int videoStatus) {
    }

    public void onDualStreamStateChange(NemoDualState state, String content, int type) {
    }

    public void onVideoStreamInfo(VideoStreamInfo videoStreamInfo) {
    }
}
