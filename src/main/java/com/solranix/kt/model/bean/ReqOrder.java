/*
 * Serializable order payload that does not extend ReqBase; appName is fixed at "epos" and the
 * other fields are set by the caller.
 */
package com.solranix.kt.model.bean;

import java.io.Serializable;

public class ReqOrder implements Serializable {
    private final String appName = "epos";//默认值"epos"
    public String idCardNumber;//身份证号码
    public String name;//姓名
    public int courtCode;//法院标识（法院码）
    public String srcPhoto;//经过Base64编码的照片
}
