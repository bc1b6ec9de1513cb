package com.solranix.kt.live.managers;

import android.os.Bundle;

import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCStatistics;

import java.util.ArrayList;

/**
 * The room events that TRTCCloudManager passes on from the video service.
 */
public interface TRTCCloudManagerListener {
    /** Screen capture: started, or resumed. */
    int SCREEN_CAPTURE_STARTED = 0;
    /** Screen capture: paused. */
    int SCREEN_CAPTURE_PAUSED = 1;
    /** Screen capture: stopped. */
    int SCREEN_CAPTURE_STOPPED = 3;

    void onEnterRoom(long elapsed);

    void onExitRoom(int reason);

    void onError(int errorCode, String errorMsg, Bundle extraInfo);

    void onRemoteUserEnterRoom(String userId);

    void onRemoteUserLeaveRoom(String userId, int reason);

    void onUserVideoAvailable(String userId, boolean available);

    void onUserSubStreamAvailable(String userId, boolean available);

    void onStatistics(TRTCStatistics statistics);

    void onUserAudioAvailable(String userId, boolean available);

    void onFirstVideoFrame(String userId, int streamType, int width, int height);

    void onUserVoiceVolume(ArrayList<TRTCCloudDef.TRTCVolumeInfo> userVolumes, int totalVolume);

    void onConnectOtherRoom(String userId, int errCode, String errMsg);

    void onDisConnectOtherRoom(int errCode, String errMsg);

    void onRecvCustomCmdMsg(String userId, int cmdID, int seq, byte[] message);

    void onRecvSEIMsg(String userId, byte[] message);

    void onNetworkQuality(TRTCCloudDef.TRTCQuality localQuality, ArrayList<TRTCCloudDef.TRTCQuality> remoteQuality);

    void onAudioEffectFinished(int effectId, int code);

    /** One of the SCREEN_CAPTURE_ states. */
    void onScreenCaptureEventStatus(int status);

    /** A screen capture that could not start or broke off. */
    void onScreenCaptureError(int errorCode, String errorMsg, Bundle extraInfo);
}
