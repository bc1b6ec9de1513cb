/*
 * Serializable judge ID and name; CaseTrialPlan uses the first entry's name as its fallback chief
 * judge.
 */
package com.solranix.kt.bean;

import java.io.Serializable;

public class LiveJudge implements Serializable {
    public String judgeId;
    public String judgeName;
}
