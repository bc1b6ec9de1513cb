/*
 * File sharing request: the caller sets the trial, switch and share id plus the file and recipient
 * lists, and toString sends it as sendShareFileNotify inside the jpc envelope. The nested IdCard
 * and FileInfo are plain bean types whose private field names become the JSON keys, so renaming
 * them changes the message.
 */
package com.solranix.kt.bean;

import java.util.List;

/**
 * 分享文件请求
 */
public class ReqShareNotify extends ReqBase {

    // 庭审标识
    public String trialPlanId;// String 是
    // 分享开关
    public int shareSwitch;// int 是
    // 动态获取的分享ID
    public String shareId;// String 是

    // 分享文件列表 参照FileInfo
    public List<FileInfo> fileInfoLists;
    // 身份证列表 参照IdCard
    public List<IdCard> idCardLists;

    @Override
    public String toString() {
        commandType = "sendShareFileNotify";
        return super.toString();
    }

    /**
     * Holds one recipient ID card number.
     */
    public static class IdCard {
        //身份证号
        private String idCardNumber;

        public String getIdCardNumber() {
            return idCardNumber;
        }

        public void setIdCardNumber(String idCardNumber) {
            this.idCardNumber = idCardNumber;
        }
    }

    /**
     * Describes one shared file by id, type, source name and URI; Gson reads the private fields
     * directly, so the accessors do not shape the JSON.
     */
    public static class FileInfo {
        // 文件id
        private String fileId;
        // 文件类型
        private String fileType;
        // 文件名称
        private String fileSourceName;
        // 文件地址
        private String fileURI;

        public String getFileId() {
            return fileId;
        }

        public void setFileId(String fileId) {
            this.fileId = fileId;
        }

        public String getFileType() {
            return fileType;
        }

        public void setFileType(String fileType) {
            this.fileType = fileType;
        }

        public String getFileSourceName() {
            return fileSourceName;
        }

        public void setFileSourceName(String fileSourceName) {
            this.fileSourceName = fileSourceName;
        }

        public String getFileURI() {
            return fileURI;
        }

        public void setFileURI(String fileURI) {
            this.fileURI = fileURI;
        }
    }
}
