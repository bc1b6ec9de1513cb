/*
 * Represents one meeting participant with display names, selection, stream and temporary flags,
 * and an online status. Identity rests on participantID alone: equals and hashCode use only that
 * field. List and set operations therefore treat two instances with the same ID as one person,
 * whatever their other state.
 */
package com.solranix.kt.bean;

import java.io.Serializable;

public class MeetingPerson implements Serializable {
    public static final int OFF_LINE = 0;
    public static final int ON_LINE = 1;
    private boolean checked = false;
    private String participantName;
    private String participantTypeName;

    private String participantID;
    private boolean mainStreamState = false;
    private boolean assistStreamState = false;
    private boolean temporary = false;

    /**
     * Starts as OFF_LINE until setLineStatus changes it.
     */
    private int lineStatus = OFF_LINE;

    public MeetingPerson() {

    }

    /**
     * Sets only the name and ID; every flag stays false and the status stays OFF_LINE.
     */
    public MeetingPerson(String participantName, String participantID) {
        this.participantName = participantName;
        this.participantID = participantID;
    }

    public String getParticipantName() {
        return participantName;
    }

    public void setParticipantName(String participantName) {
        this.participantName = participantName;
    }

    public String getParticipantTypeName() {
        return participantTypeName;
    }

    public void setParticipantTypeName(String participantTypeName) {
        this.participantTypeName = participantTypeName;
    }

    public String getParticipantID() {
        return participantID;
    }

    public void setParticipantID(String participantID) {
        this.participantID = participantID;
    }

    public boolean isMainStreamState() {
        return mainStreamState;
    }

    public void setMainStreamState(boolean mainStreamState) {
        this.mainStreamState = mainStreamState;
    }

    public boolean isAssistStreamState() {
        return assistStreamState;
    }

    public void setAssistStreamState(boolean assistStreamState) {
        this.assistStreamState = assistStreamState;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public int getLineStatus() {
        return lineStatus;
    }

    public void setLineStatus(int lineStatus) {
        this.lineStatus = lineStatus;
    }

    public boolean isTemporary() {
        return temporary;
    }

    public void setTemporary(boolean temporary) {
        this.temporary = temporary;
    }

    @Override
    public boolean equals(Object obj) {


        // An argument that is not a MeetingPerson, or is null, makes the cast or the field access
        // throw, and the catch turns that into false.
        try {
            MeetingPerson obj1 = (MeetingPerson) obj;
            return this.participantID.equals(obj1.participantID);
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Uses the same field as equals and returns 0 for a null ID, so equal persons get equal
        // hashes.
        return participantID == null ? 0 : participantID.hashCode();
    }
}
