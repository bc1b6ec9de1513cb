/*
 * Stand-in for the TRTC SDK's audio effects (the served SDK's needs its native engine, see
 * TRTCCloud): whether the user hears their own voice.
 */
package com.tencent.liteav.audio;

public interface TXAudioEffectManager {
    void enableVoiceEarMonitor(boolean enable);
}
