/*
 * Mutable holder that pairs a list of FileUploadBean uploads with an integer imgTag and a type
 * string, read and written only through plain getters and setters.
 */
package com.solranix.jz.ui.apply.bean;

import java.util.List;

public class FileApplyBean {
    //上传文件
    private List<FileUploadBean> fileList;
    private int imgTag;
    //类型
    private String type;

    public List<FileUploadBean> getFileList() {
        return fileList;
    }

    public void setFileList(List<FileUploadBean> fileList) {
        this.fileList = fileList;
    }

    public int getImgTag() {
        return imgTag;
    }

    public void setImgTag(int imgTag) {
        this.imgTag = imgTag;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
