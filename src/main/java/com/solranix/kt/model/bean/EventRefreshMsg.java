/*
 * Holds a single refresh flag, which starts out false.
 */
package com.solranix.kt.model.bean;

public class EventRefreshMsg {

    public boolean refreshFlag = false;
}
