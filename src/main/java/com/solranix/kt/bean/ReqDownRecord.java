/*
 * Has no toString override, so callers must set commandType themselves.
 */
package com.solranix.kt.bean;

public class ReqDownRecord extends ReqBase {
    public String fileName;//笔录文件名
    public String trialPlanId;//庭审标识
}
