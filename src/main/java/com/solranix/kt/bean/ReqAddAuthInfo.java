package com.solranix.kt.bean;

import java.io.Serializable;

/**
 * Request to add auth info; appName is fixed to "epos" and has no setter.
 */
public class ReqAddAuthInfo implements Serializable {
    // app名称/来源
    private String appName = "epos";// String	是
    // 身份证号码
    public String idCardNumber;// String	是
    // 用户手机号码
    public String cellNumber;// String	是
    // 用户姓名
    public String name;// String	是
    // 人脸原始图像base64编码
    public String faceBase64;// String	是

    /**
     * Leaves out appName; faceBase64 is printed whole, so the text grows with the image.
     */
    @Override
    public String toString() {
        return "ReqAddAuthInfo{" +
                "idCardNumber='" + idCardNumber + '\'' +
                ", cellNumber='" + cellNumber + '\'' +
                ", name='" + name + '\'' +
                ", faceBase64='" + faceBase64 + '\'' +
                '}';
    }
}
