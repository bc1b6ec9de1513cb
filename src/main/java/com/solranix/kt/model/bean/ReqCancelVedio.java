/*
 * toString first sets commandType to "partyCalledInCancel", then ReqBase wraps the object in a
 * ReqMain and returns it as Gson JSON.
 */
package com.solranix.kt.model.bean;

public class ReqCancelVedio extends ReqBase {

    public String trialPlanId;//开会计划id
    public String idNumber;//身份证号

    @Override
    public String toString() {
        commandType = "partyCalledInCancel";
        return super.toString();
    }
}
