package com.solranix.kt.bean;

/**
 * key starts as an empty string, not null.
 */
public class ResPrivateKey extends ResBase {

    // 私钥
    public String key = "";// String 是
}
