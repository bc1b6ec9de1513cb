/*
 * Heartbeat request. The version and device fields are read once, when the object is constructed.
 * toString refreshes timestamp on every call before deferring to the parent's toString.
 */
package com.solranix.kt.model.bean;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;

/**
 * 心跳
 */
public class ReqHeart extends ReqBase {
    public long timestamp;
    public String trialPlanId;//案件的UUID
    public int heartbeatFlag; //"1"表示开始心跳，"2"表示结束心跳
    public String pushProtocolType;//默认为”0” 6001:开始心跳  6002:心跳
    private final String version = AppUtils.getAppVersionName();
    private final int clientFlag = 3;
    private final String sdkType = "1";//默认值"1"

    private final String deviceId = DeviceUtils.getUniqueDeviceId();

    public ReqHeart() {
    }
    @Override
    public String toString() {
        // Set at each serialization, so a reused instance reports the send time rather than the
        // construction time.
        timestamp = System.currentTimeMillis();
        return super.toString();
    }
}
