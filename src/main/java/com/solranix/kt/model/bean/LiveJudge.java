/*
 * Serializable judge id and name. CaseTrialPlan takes its first entry as the fallback chief judge
 * name.
 */
package com.solranix.kt.model.bean;

import java.io.Serializable;

public class LiveJudge implements Serializable {

    public String judgeId;
    public String judgeName;
}
