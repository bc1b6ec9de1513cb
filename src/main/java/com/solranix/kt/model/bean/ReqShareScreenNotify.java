package com.solranix.kt.model.bean;

/**
 * 屏幕共享通知
 */

public class ReqShareScreenNotify extends ReqBase {
    public String trialPlanId;//案件唯一标识
    public String shareId; //分享通知的UUID
    /**
     * 1 to 4 mean start, pause, resume and stop; the default 0 matches none of them.
     */
    public int screenShareFlag; //共享标识  1：开始共享  2：暂停共享  3：继续共享  4：停止共享
    public int videoSourceType; //视频流的显示方式 固定为 1：实况一  2：实况二

    @Override
    public String toString() {
        commandType = "screenShareStatusNofity";
        return super.toString();
    }
}
