package com.solranix.kt.bean;

import java.io.Serializable;

/**
 * appName is fixed to "epos", has no setter, and is left out of toString.
 */
public class ReqGetAuthInfo implements Serializable {
    // app名称/来源
    private String appName = "epos";// String	是
    // 身份证号码
    public String idCardNumber;// String	是
    // 用户手机号码
    public String cellNumber;// String	是
    // 用户姓名
    public String name;// String	是

    /**
     * Prints only the three public fields.
     */
    @Override
    public String toString() {
        return "ReqGetAuthInfo{" +
                "idCardNumber='" + idCardNumber + '\'' +
                ", cellNumber='" + cellNumber + '\'' +
                ", name='" + name + '\'' +
                '}';
    }
}
