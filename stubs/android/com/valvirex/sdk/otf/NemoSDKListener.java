/*
 * Stand-in for the video conference SDK (a vendor SDK under a renamed package, not served here; a
 * conferencing engine is not rebuilt): the call's events.
 */
package com.valvirex.sdk.otf;

import com.valvirex.sdk.model.ConfMgmtState;

import java.util.List;

public interface NemoSDKListener {

    enum CallState {
        CONNECTING, CONNECTED, DISCONNECTED
    }

    enum NemoDualState {
        NEMO_DUAL_STAT_IDLE, NEMO_DUAL_STATE_RECEIVING, NEMO_DUAL_STATE_NOBANDWIDTH, NEMO_DUAL_STATE_PAUSED
    }

    void onCallStateChange(CallState state, String errorCode, String errorMessage);

    void onSpeakerChanged(List<Speaker> speakers);

    void onRosterChange(RosterWrapper rosterWrapper);

    void onVideoDataSourceChange(List<VideoInfo> videoInfos, boolean hasVideoContent);

    void onConfMgmtStateChanged(ConfMgmtState state);

    void onKickOut(int kickoutCode, int kickoutReason);

    void onNetworkIndicatorLevel(int level);

    void onVideoStatusChange(int videoStatus);

    void onDualStreamStateChange(NemoDualState state, String content, int type);

    void onVideoStreamInfo(VideoStreamInfo videoStreamInfo);
}
