/*
 * toString sets commandType to "partyTrialNoteConfirm" before ReqBase encodes the object, so even
 * logging it overwrites commandType.
 */
package com.solranix.kt.model.bean;

public class ReqCertainRecord extends ReqBase {

    public String trialPlanId;//开会计划id
    public String idNumber;//身份证号
    public int flag;

    @Override
    public String toString() {
        commandType = "partyTrialNoteConfirm";
        return super.toString();
    }
}
