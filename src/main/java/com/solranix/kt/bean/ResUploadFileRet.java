/*
 * Upload result read from public fields: the fhm code and fhms text, sfrx, and ywcs with the
 * stored file's id, path, source name and type.
 */
package com.solranix.kt.bean;

public class ResUploadFileRet {
    public static final int SUCCESS = 0;
    /**
     * 返回码,0表示成功,其他为错误代码
     */
    public int fhm;
    /**
     * 返回码描述
     */
    public String fhms;
    /**
     * 上传结果
     */
    public int sfrx;
    public Ywcs ywcs;
    private String jkmc;

    /**
     * Looks at fhm alone; sfrx and ywcs are not checked.
     */
    public boolean isSuccess() {
        return fhm == SUCCESS;
    }

    public static class Ywcs {
        /**
         * 上传附件的Id
         */
        public String fileId;
        /**
         * 服务器端存放附件的路径
         */
        public String fileURI;
        public String fileSourceName;
        public String fileType;
    }
}
