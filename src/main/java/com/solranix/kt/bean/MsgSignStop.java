/*
 * Adds no fields; the type and the MsgEvent fields carry the stop request.
 */
package com.solranix.kt.bean;

/**
 * @description 描述: 停止签名
 */
public class MsgSignStop extends MsgEvent {

    public MsgSignStop(String command) {
        super(command);
    }
}
