/*
 * Serializable pair of concept ID and name, shaped like CaseAction.
 */
package com.solranix.kt.bean;

import java.io.Serializable;

public class Caseconcep implements Serializable {
    public String conceptId;
    public String conceptName;
}
