/*
 * Heartbeat request whose device, SDK, client and version fields are fixed when constructed, while
 * the timestamp is refreshed at each serialization.
 */
package com.solranix.kt.bean;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;

public class ReqHeart extends ReqBase {
    private final String sdkType;//1
    private final String version = AppUtils.getAppVersionName();
    private final String deviceId;//唯一码
    private final int clientFlag;//3(epos值固定为3)
    public int heartbeatFlag;
    public long timestamp;
    //推送协议
    public String pushProtocolType;// String 是
    // 庭审标识
    public String trialPlanId;// String 是

    public ReqHeart() {
        clientFlag = 3;
        sdkType = "1";
        deviceId = DeviceUtils.getUniqueDeviceId();
    }


    @Override
    public String toString() {
        // Stamping here gives a reused heartbeat the time of each send; commandType is not set
        // here and comes from the caller.
        timestamp = System.currentTimeMillis();
        return super.toString();
    }
}
