/*
 * Login request: the constructor fixes app id "epos", SDK type "1", login type 3, app version and
 * device id; the caller sets verification code, pattern and trial code; toString names the command
 * jpclogin.
 */
package com.solranix.kt.bean;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;

public class ReqLogin extends ReqBase {

    private final String appId;// String 是
    private final int loginType;
    private final String sdkType;// String 是
    public String verificationCode;// String 是
    // 登录方式
    public int loginPattern;
    // 唯一标识
    private final String deviceId;// String 是
    private final String version;// String 是
    // 庭审编号
    public String trialCode;// String 是

    public ReqLogin() {
        appId = "epos";
        sdkType = "1";
        loginType = 3;
        // Version and device id are read once per instance.
        version = AppUtils.getAppVersionName();
        deviceId = DeviceUtils.getUniqueDeviceId();
    }

    @Override
    public String toString() {
        commandType = "jpclogin";
        return super.toString();
    }


}
