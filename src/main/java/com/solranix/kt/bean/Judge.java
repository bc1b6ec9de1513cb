/*
 * Serializable judge ID and name, shaped like LiveJudge.
 */
package com.solranix.kt.bean;

import java.io.Serializable;

public class Judge implements Serializable {
    public String judgeId;
    public String judgeName;
}
