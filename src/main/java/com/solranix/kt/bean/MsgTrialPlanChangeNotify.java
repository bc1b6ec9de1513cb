/*
 * Server notice that trial plans changed, carrying a court code, the IDs of the affected plans and
 * a change type.
 */
package com.solranix.kt.bean;

import java.util.ArrayList;

/**
 * 庭审变更监听 服务端
 */
public class MsgTrialPlanChangeNotify extends MsgEvent {
    /**
     * Held as an int here, while CourtInfo keeps courtCode as a String.
     */
    private int courtCode;
    /**
     * Null until setTrialPlanIds is called.
     */
    private ArrayList<String> trialPlanIds;
    private int changeType;

    public MsgTrialPlanChangeNotify(String command) {
        super(command);
    }

    public int getCourtCode() {
        return courtCode;
    }

    public void setCourtCode(int courtCode) {
        this.courtCode = courtCode;
    }

    public ArrayList<String> getTrialPlanIds() {
        return trialPlanIds;
    }

    public void setTrialPlanIds(ArrayList<String> trialPlanIds) {
        this.trialPlanIds = trialPlanIds;
    }

    public int getChangeType() {
        return changeType;
    }

    public void setChangeType(int changeType) {
        this.changeType = changeType;
    }
}
