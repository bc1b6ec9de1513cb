/*
 * Serializes itself with Gson rather than through ReqBase, so its JSON lacks the jpc wrapper; Gson
 * still emits the private trialPlanId.
 */
package com.solranix.kt.bean;

import com.google.gson.Gson;

public class ReqGetTrialNotePDF extends ReqBase {
    private String trialPlanId;

    @Override
    public String toString() {
        commandType = "getTrialNotePDF";
        return new Gson().toJson(this);
    }

    public String getTrialPlanId() {
        return trialPlanId;
    }

    public void setTrialPlanId(String trialPlanId) {
        this.trialPlanId = trialPlanId;
    }
}
