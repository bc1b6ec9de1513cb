/*
 * Login request with fixed terminal-device identity fields plus caller-filled verification codes.
 * toString sets commandType "jpclogin" and defers to the parent's toString.
 */
package com.solranix.kt.model.bean;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;

/**
 * 登录
 */
public class ReqLogin extends ReqBase {
    private final int loginType = 3;//1：律师 2：当事人 3终端设备 4：法官
    private final String appId = "epos"; //设备标示
    public String verificationCode;//短信中验证码
    public String trialCode;//签发需要的验证码短信
    public int loginPattern;
    private final String sdkType = "1"; //默认值"1"
    /**
     * Version and device id are captured at construction, not at each serialization.
     */
    private final String version = AppUtils.getAppVersionName();
    private final String deviceId = DeviceUtils.getUniqueDeviceId();

    public ReqLogin() {
    }

    @Override
    public String toString() {
        commandType = "jpclogin";
        return super.toString();
    }
}
