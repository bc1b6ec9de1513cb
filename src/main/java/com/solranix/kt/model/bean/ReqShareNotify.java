/*
 * Share-file notice that lists the recipients by ID card and the shared files. shareSwitch is 1 to
 * admit and 0 not to admit. toString sets commandType "sendShareFileNotify" and then defers to the
 * parent's toString. The nested IdCard and FileInfo types are the list entries; their fields are
 * private and reached through plain accessors.
 */
package com.solranix.kt.model.bean;

import java.util.List;

//分享文件通知
public class ReqShareNotify extends ReqBase {
    public String trialPlanId;
    public List<IdCard> idCardLists; //对方证件号码列表
    public String shareId; //通知的UUID
    public int shareSwitch;//通知状态 1：准入  0：不准入
    public List<FileInfo> fileInfoLists; //文件列表

    @Override
    public String toString() {
        commandType = "sendShareFileNotify";
        return super.toString();
    }

    /**
     * One entry of idCardLists, holding a single ID card number.
     */
    public static class IdCard {
        private String idCardNumber;

        public String getIdCardNumber() {
            return idCardNumber;
        }

        public void setIdCardNumber(String idCardNumber) {
            this.idCardNumber = idCardNumber;
        }
    }

    /**
     * One entry of fileInfoLists, describing a shared file by id, type, source name and URI. Per
     * its note, fileId comes back from the interface.
     */
    public static class FileInfo {
        private String fileId; //文件ID 接口之后返回
        private String fileType; //文件类型
        private String fileSourceName; //文件名
        private String fileURI; //文件地址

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
