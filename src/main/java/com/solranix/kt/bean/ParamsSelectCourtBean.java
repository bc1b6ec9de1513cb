package com.solranix.kt.bean;

/**
 * @description 描述: 选择法院
 */
public class ParamsSelectCourtBean {
    /**
     * 顶通服地址
     */
    public String etmsIp;

    /**
     * 法院代码
     */
    public String courtCode;

    /**
     * 法院名称
     */
    public String courtName;

    /**
     * 分页参数
     */
    public int pagenum;
    /**
     * pagenum and pagesize start at 0 when the caller leaves them unset.
     */
    public int pagesize;
    /**
     * 应用编号
     */
    private String appName = "epos";
}
