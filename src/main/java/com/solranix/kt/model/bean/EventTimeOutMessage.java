/*
 * Holds two flags, isTimeOut and isShow, both false until they are set.
 */
package com.solranix.kt.model.bean;

/**超时弹框*/
public class EventTimeOutMessage {

    public boolean isTimeOut = false;
    public boolean isShow = false;
}
