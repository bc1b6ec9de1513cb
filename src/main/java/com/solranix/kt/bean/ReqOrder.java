package com.solranix.kt.bean;

import java.io.Serializable;

public class ReqOrder implements Serializable {
    // app名称/来源 String 是
    private final String appName;
    // 域编号
    public int courtCode;
    // 当事人名称 String 是
    public String name;
    // 当事人身份证号 String 是
    public String idCardNumber;
    // 当事人照片的Base64编码 String 是
    public String srcPhoto;

    /**
     * appName is set to "epos" here and cannot change afterwards.
     */
    public ReqOrder() {
        appName = "epos";
    }
}
