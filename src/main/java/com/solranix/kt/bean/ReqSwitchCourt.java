/*
 * Court switch request with client type 3 and a device id taken when the object is built, sent as
 * changePosCourt.
 */
package com.solranix.kt.bean;

import com.blankj.utilcode.util.DeviceUtils;

public class ReqSwitchCourt extends ReqBase {

    // 庭审Id
    public String trialPlanId;
    // 案号
    public String caseNumber;
    public int clientType = 3;
    //设备ID
    public String deviceId = DeviceUtils.getUniqueDeviceId();

    @Override
    public String toString() {
        commandType = "changePosCourt";
        return super.toString();
    }
}
