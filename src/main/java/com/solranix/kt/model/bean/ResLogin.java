/*
 * Login response. partyName starts as an empty string rather than null; the other credential and
 * timestamp fields keep Java defaults until set.
 */
package com.solranix.kt.model.bean;

/**
 * 登录响应
 */
public class ResLogin extends ResBase {
    public String idCardNumber;
    public String partyName = "";
    public String key;
    public String sig;
    public String cellNumber;

    public long timestamp;
    public long localtimestamp;

    public String tencentLoginName;
}
