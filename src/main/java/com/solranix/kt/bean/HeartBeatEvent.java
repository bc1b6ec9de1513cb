package com.solranix.kt.bean;

/**
 * @description 描述: websocket心跳
 */
public class HeartBeatEvent {
}
