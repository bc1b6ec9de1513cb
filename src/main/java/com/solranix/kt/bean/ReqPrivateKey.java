/*
 * Private key request; deviceId is read when the object is built, and timestamp serializes as 0
 * unless the caller sets it.
 */
package com.solranix.kt.bean;

import com.blankj.utilcode.util.DeviceUtils;

/**
 * 请求私钥请求
 */
public class ReqPrivateKey extends ReqBase {

    // 时间戳
    public long timestamp;
    // deviceId
    private final String deviceId = DeviceUtils.getUniqueDeviceId();// String 是

    @Override
    public String toString() {
        commandType = "getJPGPrivateKey";
        return super.toString();
    }
}
