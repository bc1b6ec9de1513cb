/*
 * Message event whose public controlMosaicFlag defaults to OPEN_MOSAIC, so it asks to open the
 * mosaic unless it is set to CLOSE_MOSAIC.
 */
package com.solranix.kt.bean;

public class MsgControlMosaic extends MsgEvent {
    public static final String OPEN_MOSAIC = "1";//打开马赛克
    public static final String CLOSE_MOSAIC = "2";//取消马赛克;

    //马赛克（1 -打开； 2-取消）
    public String controlMosaicFlag = OPEN_MOSAIC;

    public MsgControlMosaic(String command) {
        super(command);
    }
}
