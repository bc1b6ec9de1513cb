/*
 * Plain field holder for court selection query parameters, paging values and a fixed app name.
 */
package com.solranix.internetkt.ui.select_court;

/**
 * 选择法院参数
 **/
public class ParamsSelectCourtBean {
    public String courtCode;
    public String courtName;
    public int pagesize;
    public int pagenum;
    public String etmsIp;
    private String appName = "epos";
}
