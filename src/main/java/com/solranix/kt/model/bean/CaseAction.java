/*
 * Serializable pair of a concept id and name, used for CaseTrialPlan's caseconceps entries.
 */
package com.solranix.kt.model.bean;

import java.io.Serializable;

public class CaseAction implements Serializable {

    public String conceptId;
    public String conceptName;
}
