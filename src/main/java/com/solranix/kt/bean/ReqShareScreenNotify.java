package com.solranix.kt.bean;

/**
 * 分享屏幕请求
 */
public class ReqShareScreenNotify extends ReqBase {

    // 庭审标识
    public String trialPlanId;// String 是
    // 分享ID
    public String shareId;// String 是
    // 分享来源
    public int videoSourceType;
    // 屏幕分享状态标记
    public int screenShareFlag;

    /**
     * The command string is sent exactly as written; changing its spelling changes the request.
     */
    @Override
    public String toString() {
        commandType = "screenShareStatusNofity";
        return super.toString();
    }
}
