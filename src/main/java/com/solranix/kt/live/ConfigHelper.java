package com.solranix.kt.live;

import com.solranix.kt.live.feature.AudioConfig;
import com.solranix.kt.live.feature.VideoConfig;

/**
 * The audio and video settings shared by the hearing's screens.
 */
public class ConfigHelper {
    private static final ConfigHelper INSTANCE = new ConfigHelper();
    private final AudioConfig audioConfig = new AudioConfig();
    private final VideoConfig videoConfig = new VideoConfig();

    public static ConfigHelper getInstance() {
        return INSTANCE;
    }

    public AudioConfig getAudioConfig() {
        return audioConfig;
    }

    public VideoConfig getVideoConfig() {
        return videoConfig;
    }
}
