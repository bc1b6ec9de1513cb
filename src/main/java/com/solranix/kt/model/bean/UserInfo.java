/*
 * User details that mirror the login response fields plus courtCode, on top of the ResBase status
 * fields.
 */
package com.solranix.kt.model.bean;

public class UserInfo extends ResBase {
    public String partyName = "";
    public String idCardNumber;
    public String cellNumber; // 手机号

    public String sig;
    public String key;
    public String tencentLoginName;
    public long localtimestamp;
    public long timestamp;
    public String courtCode;
}
