/*
 * Case-list response with the total row count and the returned TrialPlan entries.
 */
package com.solranix.kt.model.bean;

import java.util.List;

/**
 * 获取案件列表响应
 */
public class ResRrialPlans extends ResBase {
    public int totalRowNumber; //总条数
    public List<TrialPlan> trialplans;
}
