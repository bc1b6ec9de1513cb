/*
 * Private-key request; deviceId is read at construction, while timestamp is left for the caller to
 * set before toString.
 */
package com.solranix.kt.model.bean;

import com.blankj.utilcode.util.DeviceUtils;

/**
 * 请求私钥
 */
public class ReqPrivateKey extends ReqBase {
    public long timestamp; //手机当前时间毫秒数 对应服务器毫秒值
    private final String deviceId = DeviceUtils.getUniqueDeviceId();
    @Override
    public String toString() {
        commandType = "getJPGPrivateKey";
        return super.toString();
    }
}
