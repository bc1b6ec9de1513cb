package com.solranix.jz.ui.apply.bean;

import java.io.Serializable;

/**
 * A picture attached to a borrowing application: its kind, tag and addresses.
 */
public class ApplyImageBean implements Serializable {
    private String fileType;
    private int imageTag;
    private String newName;
    private String previewUrl;
    private String thumbUrl;

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public int getImageTag() {
        return imageTag;
    }

    public void setImageTag(int imageTag) {
        this.imageTag = imageTag;
    }

    public String getNewName() {
        return newName;
    }

    public void setNewName(String newName) {
        this.newName = newName;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }
}
