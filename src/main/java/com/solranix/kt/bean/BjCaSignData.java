package com.solranix.kt.bean;

import java.io.Serializable;

//北京数字证书免加密签名参数
public class BjCaSignData implements Serializable {
    public String businessId; //业务id和cacherousfile一一对应
    public String name  ; //个体签署：签署人名字   机构签署：印章名字
    /**
     * The edge values left, top, right and bottom are strings measured in the unit field, which
     * defaults to pt.
     */
    public String left  ;
    public String top ;
    public String right ;
    public String bottom ;
    public String idCardNum;
    public int pageNo ;
    public String unit = "pt" ; //单位 cm, mm, dm, inch, px, pt,
    public String phone;
    public String chanel;  //签署渠道（1：ukey，2：北京CA，3：高安CA）
    public String idType = "1" ;  //证件类型（1:大陆居民身份证，2:大陆居民临时身份证，3:大陆居民户口簿），个人起诉证件时默认为居民身份证，法院默认为统一社会信用代码（组织签名专用）
}
