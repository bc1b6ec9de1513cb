/*
 * Requests a case's materials list; toString sets commandType "viewTrialFiles" and then defers to
 * the parent's toString.
 */
package com.solranix.kt.model.bean;

/**
 * 资料列表
 */
public class ReqGetMaterialsList extends ReqBase {
    public String caseInfoId; //案件的UUID
    public String trialPlanId;
    @Override
    public String toString() {
        commandType = "viewTrialFiles";
        return super.toString();
    }
}
