/*
 * Stand-in for the video conference SDK (a vendor SDK under a renamed package, not served here; a
 * conferencing engine is not rebuilt): the size of a participant's stream.
 */
package com.valvirex.sdk.otf;

public class VideoStreamInfo {
    private int participantId;
    private int width;
    private int height;
    private int originalWidth;
    private int originalHeight;

    public int getParticipantId() {
        return participantId;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getOriginalWidth() {
        return originalWidth;
    }

    public int getOriginalHeight() {
        return originalHeight;
    }
}
