package com.valvirex.sdk.model.define;

/**
 * play mode
 */
public @interface AudioPlayMode {

    /**
     * Zero selects the default mode; values 1 and 2 are the two alternatives below.
     */
    int AUDIO_PLAY_DEFAULT = 0;
    /**
     * Local play only
     */
    int AUDIO_PLAY_ONLY = 1;
    /**
     * Local playing, not playing the other side
     */
    int AUDIO_PLAY_EXCEPT = 2;
}
