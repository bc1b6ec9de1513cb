/*
 * Stand-in for the video conference SDK (a vendor SDK under a renamed package, not served here; a
 * conferencing engine is not rebuilt): a participant speaking now.
 */
package com.valvirex.sdk.otf;

public class Speaker {
    private int participantId;

    public int getParticipantId() {
        return participantId;
    }
}
