/*
 * Connection states the websocket code can report, from connecting through open, success, failure
 * and close.
 */
package com.solranix.kt.websocket.model;

public enum WsStatus {

    /**
     * 连接打开
     */
    CONNECT_OPEN,

    /**
     * 连接成功
     */
    CONNECT_SUCCESS,

    /**
     * 连接失败
     */
    CONNECT_FAIL,

    /**
     * 连接断开
     */
    CONNECT_CLOSE,

    /**
     * 连接中
     */
    CONNECTING,

}
