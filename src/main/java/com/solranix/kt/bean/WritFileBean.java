package com.solranix.kt.bean;

import java.io.Serializable;

/**
 * A document of a signNotify push.
 */
public class WritFileBean implements Serializable {
    private String fileType;
    private String fileUrl;

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }
}
