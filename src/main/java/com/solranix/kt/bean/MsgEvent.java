/*
 * Base message type for socket commands, holding the command plus an optional room, case number
 * and trial plan ID. It has no no-argument constructor, so each subclass passes the command
 * through super.
 */
package com.solranix.kt.bean;

import java.io.Serializable;

public class MsgEvent implements Serializable {
    private String command;
    private String roomID;
    private String caseNumber;
    private String trialPlanId;

    public String getTrialPlanId() {
        return trialPlanId;
    }

    public void setTrialPlanId(String trialPlanId) {
        this.trialPlanId = trialPlanId;
    }

    public String getCaseNumber() {
        return caseNumber;
    }

    public void setCaseNumber(String caseNumber) {
        this.caseNumber = caseNumber;
    }

    public String getRoomID() {
        return roomID;
    }

    public void setRoomID(String roomID) {
        this.roomID = roomID;
    }

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }


    /**
     * Besides setTrialPlanId, this is the only place that fills this trialPlanId field; the
     * one-argument constructor leaves it null.
     */
    public MsgEvent(String command,String trialPlanId) {
        this.command = command;
        this.trialPlanId = trialPlanId;

    }
    public MsgEvent(String command) {
        this.command = command;
    }


}
