/*
 * Requests the trial note PDF for one trialPlanId. toString sets commandType and serializes this
 * object with Gson, bypassing the parent's toString.
 */
package com.solranix.kt.model.bean;

import com.google.gson.Gson;

/**
 * 获取笔录 pdf
 */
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
