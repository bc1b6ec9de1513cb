/*
 * Serializable charge entry; CaseTrialPlan.getTrialReason joins the conceptName of each entry.
 */
package com.solranix.kt.bean;

import java.io.Serializable;

public class CaseAction implements Serializable {
    public String conceptId;
    public String conceptName;
}
