/*
 * Event carrying one flag, false by default, that tells receivers whether to refresh the list.
 */
package com.solranix.kt.bean;

public class EventRefreshMsg {

    //判断是否刷新列表
    public boolean refreshFlag = false;
}
