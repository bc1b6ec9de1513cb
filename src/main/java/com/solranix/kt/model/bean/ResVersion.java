/*
 * Version-check response; its strings start empty rather than null, and upgradeState defaults to
 * 0.
 */
package com.solranix.kt.model.bean;

public class ResVersion extends ResBase {
    public String downloadAddr = "";//apk下载地址
    public String versionNumber = "";//app版本号
    public String description = "";//app版本描述
    public int upgradeState;
}
