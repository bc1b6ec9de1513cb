/*
 * Stand-in for the video conference SDK (a vendor SDK under a renamed package, not served here; a
 * conferencing engine is not rebuilt): who is in the call.
 */
package com.valvirex.sdk.otf;

public class RosterWrapper {
    private int participantsNum;
    private int participantsPeopleNum;

    /** participantsNum: everyone in the meeting; participantsPeopleNum: the others. */
    public RosterWrapper(int participantsNum, int participantsPeopleNum) {
        this.participantsNum = participantsNum;
        this.participantsPeopleNum = participantsPeopleNum;
    }

    public int getParticipantsNum() {
        return participantsNum;
    }

    public int getParticipantsPeopleNum() {
        return participantsPeopleNum;
    }
}
