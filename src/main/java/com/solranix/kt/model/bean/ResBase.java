/*
 * Shared response fields. isSuccess is true only when returnCode equals SUCCESS (0).
 * returnCommandType holds the literal "commandType" until it is replaced.
 */
package com.solranix.kt.model.bean;

/**
 * 响应
 */
public class ResBase {
    public static final int SUCCESS = 0;
    public String returnCommandType = "commandType";
    public String returnDescription;
    public int returnCode;

    public boolean isSuccess() {
        return returnCode == SUCCESS;
    }
}
