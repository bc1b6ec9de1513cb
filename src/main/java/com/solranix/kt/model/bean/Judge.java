/*
 * Serializable judge id and name, with the same fields as LiveJudge.
 */
package com.solranix.kt.model.bean;

import java.io.Serializable;

public class Judge implements Serializable {

    public String judgeId;
    public String judgeName;
}
