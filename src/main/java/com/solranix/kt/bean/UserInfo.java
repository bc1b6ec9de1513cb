/*
 * User data from a server response; partyName starts as an empty string rather than null, while
 * the other strings stay null until assigned.
 */
package com.solranix.kt.bean;

public class UserInfo extends ResBase {
    /**
     * 手机号码
     */
    public String cellNumber;
    public String tencentLoginName;
    //签名
    public String sig;
    public String key;
    //法院代码
    public String courtCode;
    //身份证号
    public String idCardNumber;

    public String partyName = "";

    //安全校验系统时间毫秒数
    public long timestamp;
    //本地时间毫秒数
    public long localtimestamp;
}
