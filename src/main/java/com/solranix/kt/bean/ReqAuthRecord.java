/*
 * Serializable authentication-record request whose source name and client type are fixed, to
 * "epos" and 3, while the caller fills court code, order number, name, auth status, document type
 * and document number.
 */
package com.solranix.kt.bean;

import java.io.Serializable;

public class ReqAuthRecord implements Serializable {
    // app名称/来源
    private String appName = "epos";// String	是
    // 客户端类型
    private int clientType = 3;
    // 域编号
    public int courtCode;
    // 订单号
    public String orderNo;// String	是
    // 用户姓名
    public String name;// String	是
    // 验证实名认证方式
    public int authStatus;
    // 证件类型
    public int type;
    // 证件号
    public String idCardNumber;// String	是

    /**
     * Lists every field for logging, with authStatus printed after type rather than in declaration
     * order.
     */
    @Override
    public String toString() {
        return "ReqAuthRecord{" +
                "appName='" + appName + '\'' +
                ", clientType=" + clientType +
                ", courtCode=" + courtCode +
                ", orderNo='" + orderNo + '\'' +
                ", name='" + name + '\'' +
                ", type=" + type +
                ", authStatus=" + authStatus +
                ", idCardNumber='" + idCardNumber + '\'' +
                '}';
    }
}
