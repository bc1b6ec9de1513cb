package com.solranix.kt.bean;

public class ResAesKey extends ResBase {

    // AES密钥
    public String key = "";
}
