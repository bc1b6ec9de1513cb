/*
 * Login response; partyName defaults to empty rather than null, unlike the other strings.
 */
package com.solranix.kt.bean;

public class ResLogin extends ResBase {

    public long timestamp;//时间戳
    public long localtimestamp;//本地原始时间戳
    public String tencentLoginName;//腾讯云登录名
    public String key;
    public String sig;
    public String partyName = "";
    public String idCardNumber;
    public String cellNumber;
}
