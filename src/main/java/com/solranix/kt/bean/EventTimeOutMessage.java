/*
 * Event with two flags, both false by default: the timer fired, and the dialog is shown.
 */
package com.solranix.kt.bean;

public class EventTimeOutMessage {

    /**
     * 定时任务是否触发
     */
    public boolean isTimeOut = false;

    /**
     * 是否已经显示 dialog
     */
    public boolean isShow = false;

}
