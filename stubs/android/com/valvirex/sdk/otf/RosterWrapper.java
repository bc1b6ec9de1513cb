/*
 * Stand-in for the video conference SDK (a vendor SDK under a renamed package, not served here; a
 * conferencing engine is not rebuilt): who is in the call.
 */
package com.valvirex.sdk.otf;

public class RosterWrapper {
    private int participantsNum;
    private int participantsPeopleNum;

    public int getParticipantsNum() {
        return participantsNum;
    }

    public int getParticipantsPeopleNum() {
        return participantsPeopleNum;
    }
}
