/*
 * File or log upload request that serializes itself wrapped in ReqMain with Gson, bypassing the
 * parent's toString. It sets no commandType. The fixed jkmc and xmbs values go out as fields, and
 * the nested Ywcs carries the sharer and the case.
 */
package com.solranix.kt.model.bean;

import com.google.gson.Gson;

/**
 * 文件日志上传 是额外的形式 单独提出
 */
public class UploadParameter extends ReqBase {
    public String fydm;
    public String wjmc;
    public String wjlx;
    public long wjdx;
    public String wjnr;
    public String xmbs = "CMS"; //项目标识 默认”CMS”文件上传、屏幕分享、共享日志
    public Ywcs ywcs;
    private String jkmc = "uploadShareFiles";


    public static class Ywcs {
        public String idCardNumber; //身份证/护照号码
        public String cellNumber; //手机号
        private int clientType = 3;
        public String trialPlanId;
        public String caseNumber;// 案件号
        public int planNumber;
        private int shareType = 1; //共享方式 固定传1  表示移动端共享
        public String courtCode;
    }

    @Override
    public String toString() {
        ReqMain main = new ReqMain();
        main.setJpc(this);
        return new Gson().toJson(main);
    }
}
