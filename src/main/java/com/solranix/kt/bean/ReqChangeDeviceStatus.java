/*
 * Device switch request serialized through ReqBase's jpc envelope.
 */
package com.solranix.kt.bean;

/**
 * 改变设备状态请求
 */
public class ReqChangeDeviceStatus extends ReqBase {

    // 庭审标识
    public String trialPlanId;// String 是
    // 设备编号
    public int deviceType;
    // 开关编号
    public int deviceSwitch;

    @Override
    public String toString() {
        // Set before super.toString() so the JSON carries this command name.
        commandType = "sendDeviceStatus";
        return super.toString();
    }
}
