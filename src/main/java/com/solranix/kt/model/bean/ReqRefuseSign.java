/*
 * Declines a signature for one case, identified by trialPlanId and the signer's idNumber.
 */
package com.solranix.kt.model.bean;

public class ReqRefuseSign extends ReqBase {
    /**
     * 案件UUID
     */
    public String trialPlanId;

    /**
     * 笔录签名证件号
     */
    public String idNumber;

    @Override
    public String toString() {
        commandType = "partySigImgCancel";
        return super.toString();
    }
}
