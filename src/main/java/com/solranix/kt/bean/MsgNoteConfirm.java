/*
 * Adds no fields; the type and the MsgEvent fields carry the message.
 */
package com.solranix.kt.bean;

/**
 * 庭审无纸化
 */
public class MsgNoteConfirm extends MsgEvent {

    public MsgNoteConfirm(String command) {
        super(command);
    }
}
