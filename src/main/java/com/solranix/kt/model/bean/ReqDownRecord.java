/*
 * Sets no commandType of its own, so that field stays as the caller left it, null by default.
 */
package com.solranix.kt.model.bean;

public class ReqDownRecord extends ReqBase {

    public String trialPlanId;
    public String fileName;
}
