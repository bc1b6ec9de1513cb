/*
 * Serializable court tip, name and code, carried by MsgPartyCallIn.courtInfo.
 */
package com.solranix.kt.bean;

import java.io.Serializable;

/**
 * @description 描述: 法院地址信息
 */
public class CourtInfo implements Serializable {
    public String tip;
    public String courtName;
    public String courtCode;
}
