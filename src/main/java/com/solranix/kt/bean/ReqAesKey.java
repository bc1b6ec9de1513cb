package com.solranix.kt.bean;

/**
 * Asks the court server for the AES key of this session (getJPGSecretkey).
 */
public class ReqAesKey extends ReqBase {
    // 时间戳
    public long timestamp;

    @Override
    public String toString() {
        commandType = "getJPGSecretkey";
        return super.toString();
    }
}
