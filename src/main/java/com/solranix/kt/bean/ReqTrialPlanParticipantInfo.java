/*
 * Participant info request for several trial plans at once; the setter keeps the caller's list
 * itself, so later changes to it appear when serialized.
 */
package com.solranix.kt.bean;

import java.util.ArrayList;

public class ReqTrialPlanParticipantInfo extends ReqBase {
    private ArrayList<String> trialPlanIds;

    public ArrayList<String> getTrialPlanIds() {
        return trialPlanIds;
    }

    public void setTrialPlanIds(ArrayList<String> trialPlanIds) {
        this.trialPlanIds = trialPlanIds;
    }

    @Override
    public String toString() {
        commandType = "getTrialPlanParticipantInfo";
        return super.toString();
    }
}
