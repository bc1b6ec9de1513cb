/*
 * Page of trial plans plus the total row count for paging.
 */
package com.solranix.kt.bean;

import java.util.List;

/**
 * 开庭安排列表回调
 */
public class ResRrialPlans extends ResBase {


    public List<TrialPlan> trialplans;
    // 分页查询的总条目数
    public int totalRowNumber;

}
