/*
 * Trial file listing request keyed by trial plan and case info ids, sent as viewTrialFiles.
 */
package com.solranix.kt.bean;

public class ReqGetMaterialsList extends ReqBase {
    public String trialPlanId;
    public String caseInfoId;

    @Override
    public String toString() {
        commandType = "viewTrialFiles";
        return super.toString();
    }
}
