/*
 * Court-switch request. clientType and deviceId are public and not final, so the values set at
 * construction can be overwritten before toString.
 */
package com.solranix.kt.model.bean;

import com.blankj.utilcode.util.DeviceUtils;

/**
 * 切换法庭
 */
public class ReqSwitchCourt extends ReqBase {
    public String trialPlanId;
    public String caseNumber;
    public int clientType = 3;
    public String deviceId = DeviceUtils.getUniqueDeviceId();

    @Override
    public String toString() {
        commandType = "changePosCourt";
        return super.toString();
    }
}
