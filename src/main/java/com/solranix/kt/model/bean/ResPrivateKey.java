/*
 * Private-key response whose key starts as an empty string, not null.
 */
package com.solranix.kt.model.bean;

/**
 * 请求私钥响应
 */
public class ResPrivateKey extends ResBase {
    public String key = "";
}
