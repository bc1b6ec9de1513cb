/*
 * Common response fields; isSuccess is true only when returnCode equals SUCCESS, which is 0.
 */
package com.solranix.kt.bean;

public class ResBase {
    public static final int SUCCESS = 0;//0-成功
    public int returnCode;// int 是
    public String returnDescription;
    public String returnCommandType = "commandType";

    public boolean isSuccess() {
        return returnCode == SUCCESS;
    }

}
