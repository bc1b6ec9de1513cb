/*
 * Frame layout constants. A frame is a 4-byte "CHIN" marker, a 2-byte command type, a 4-byte total
 * length, the body and a one-byte newline terminator. The body-type byte marks plain, RSA or AES
 * content, and ENCRYPTION_BODY chooses which encrypted type ProtocolUtil writes on cipher frames.
 */
package com.solranix.kt.utils;

public class ProtocolConstant {
    //协议头长度{CHIN}
    public static int HEAD_IDENTIFY_BTYE_LENGTH=  4;
    //命令类型字节长度
    public static int COMMANDTYPE_BTYE_LENGTH = 2;
    //包长度4个字节
    public static int PROTOCOLLEN = 4;
    //结束标志占一个字节
    public static int ENDTAGE_LENGTH = 1;
    //协议数据类型定义  0：原文  1：RSA加密  2：AES加密
    public static byte ORIGINAL_BODY = 0;
    public static byte  ENCRYPTION_BODY_RSA = 1;
    public static byte  ENCRYPTION_BODY_AES = 2;
    /**
     * Copied once when the class initialises, so later changes to ENCRYPTION_BODY_RSA do not
     * change this value.
     */
    public static byte ENCRYPTION_BODY = ENCRYPTION_BODY_RSA;



    //协议结束标志
    public static byte endTage = '\n';

    //协议头标识 CHIN
    public static byte[]  CHIN_HEAD = new byte[HEAD_IDENTIFY_BTYE_LENGTH];
    static {
        CHIN_HEAD[0] = 'C';
        CHIN_HEAD[1] = 'H';
        CHIN_HEAD[2] = 'I';
        CHIN_HEAD[3] = 'N';
    }

}
