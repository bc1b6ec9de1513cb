package com.solranix.kt.live.feature;

/**
 * Audio settings of the hearing's video call.
 */
public class AudioConfig {
    private boolean enableAudio = true;
    private boolean enableEarMonitoring;
    private boolean recording;

    public boolean isEnableEarMonitoring() {
        return enableEarMonitoring;
    }

    public void setEnableAudio(boolean enableAudio) {
        this.enableAudio = enableAudio;
    }

    public boolean isEnableAudio() {
        return enableAudio;
    }

    public void setRecording(boolean recording) {
        this.recording = recording;
    }
}
