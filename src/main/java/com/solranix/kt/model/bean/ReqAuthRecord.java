/*
 * Holds a court code, an order number, a name, an id card number, a type and an auth status.
 * appName "epos" and clientType 3 are private fields with no setters, so they keep those values,
 * and toString lists every field with those two first.
 */
package com.solranix.kt.model.bean;

import java.io.Serializable;

public class ReqAuthRecord implements Serializable {
    private String appName = "epos";
    private int clientType = 3;
    public int courtCode;//法院code
    public String orderNo;//案号
    public String name;//姓名
    public int type;
    public int authStatus;
    public String idCardNumber;//身份证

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
