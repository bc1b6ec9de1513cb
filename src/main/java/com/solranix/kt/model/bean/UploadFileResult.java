/*
 * File-upload result. isSuccess is true only when fhm equals SUCCESS (0); sfrx marks admission
 * with 1; ywcs holds the uploaded file's details.
 */
package com.solranix.kt.model.bean;

/**
 * 文件上传结果
 */
public class UploadFileResult {
    public static final int SUCCESS = 0;
    public Ywcs ywcs;
    public int fhm;
    public int sfrx;//1：准入
    public String fhms;

    public boolean isSuccess() {
        return fhm == SUCCESS;
    }

    private String jkmc;

    public static class Ywcs {
        public String fileId; //文件ID 接口返回
        public String fileType; //文件类型 “1”，用来标识是共享文件，“2”共享日志
        public String fileSourceName;//文件名
        public String fileURI; //文件在手机本地路径
    }
}
