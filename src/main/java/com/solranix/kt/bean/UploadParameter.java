package com.solranix.kt.bean;

import com.solranix.kt.constant.Constant;
import com.google.gson.Gson;

/**
 * 上传共享文件的请求参数
 *
 */
public class UploadParameter extends ReqBase {
    /**
     * 项目标识 E诉讼取值：CMS
     */
    public String xmbs = "CMS";
    /**
     * 文件内容
     */
    public String wjnr;
    /**
     * 法院代码
     */
    public String fydm;
    /**
     * 文件大小
     */
    public long wjdx;
    /**
     * 文件类型
     */
    public String wjlx;
    /**
     * 文件名称
     */
    public String wjmc;
    /**
     * Gson reads private fields too, so this interface name is written whenever this object is
     * serialized.
     */
    private String jkmc = "uploadShareFiles";
    public Ywcs ywcs;

    /**
     * Returns the request JSON, not a debug string. This object is wrapped in a new ReqMain via
     * setJpc, and that wrapper is serialized with Gson.
     */
    @Override
    public String toString() {
        ReqMain reqMain = new ReqMain();
        //设置头部信息
        reqMain.setJpc(this);

        return new Gson().toJson(reqMain);
    }

    /**
     * clientType and shareType are private and have no setters here, so they keep their defaults:
     * Constant.CLIENT_TYPE and 1.
     */
    public static class Ywcs {
        /**
         * 客户端类型	Number , 1网络庭审 2庭审系统 3移动端 4信息发布 6服务中心
         */
        private int clientType = Constant.CLIENT_TYPE;
        /**
         * 共享类型	Number , 1在线立案 2证据交换 3起诉调解时发起文件共享 4身份校验 5起诉通知
         */
        private int shareType = 1;
        /**
         * 案号
         */
        public String caseNumber;
        /**
         * 法院代码
         */
        public String courtCode;
        /**
         * 庭审计划ID
         */
        public String trialPlanId;
        /**
         * 序号
         */
        public int planNumber;
        /**
         * 手机号码
         */
        public String cellNumber;
        /**
         * 身份证号
         */
        public String idCardNumber;
    }
}
