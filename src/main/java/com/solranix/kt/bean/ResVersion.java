package com.solranix.kt.bean;

/**
 * E 诉讼版本更新参数
 *
 */
public class ResVersion extends ResBase {
    /**
     * 服务端详细路径
     */
    public String downloadAddr = "";
    /**
     * 服务器版本号
     */
    public String versionNumber = "";
    /**
     * 升级描述
     */
    public String description = "";
    /**
     * 升级状态 0：不强制升级  1：强制升级
     */
    public int upgradeState;
}
