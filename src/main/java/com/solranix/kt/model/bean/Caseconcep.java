/*
 * Serializable concept id and name, with the same fields as CaseAction.
 */
package com.solranix.kt.model.bean;

import java.io.Serializable;

public class Caseconcep implements Serializable {

    public String conceptId;
    public String conceptName;
}
