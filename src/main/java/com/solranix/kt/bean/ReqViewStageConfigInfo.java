/*
 * Queries config for a trial's view stage, sent as getConfigInfoByViewStage through the jpc
 * envelope.
 */
package com.solranix.kt.bean;

/**
 * 查询当前主视角功能请求
 * 切换庭审阶段的请求
 */
public class ReqViewStageConfigInfo extends ReqBase {

    // 庭审标识
    public String trialPlanId;// String 是
    // 庭审阶段
    public int viewStage;

    @Override
    public String toString() {
        commandType = "getConfigInfoByViewStage";
        return super.toString();
    }
}
