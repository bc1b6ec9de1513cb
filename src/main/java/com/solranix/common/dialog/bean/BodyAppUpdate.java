/*
 * Plain data holder for an update notice: the new version string, the operate flag, the download
 * address and the message lines that UpdateDialog shows.
 */
package com.solranix.common.dialog.bean;

import java.util.List;

/**
 * 应用更新信息 body
 */

public class BodyAppUpdate {
    String newVersion;
    String updateOperate; // "1" 表示强制更新
    String downAddress;
    /**
     * UpdateDialog reads the list's size and hands it to its adapter, so it must be set before
     * that dialog is created.
     */
    List<String> messageList;

    public String getNewVersion() {
        return newVersion;
    }

    public void setNewVersion(String newVersion) {
        this.newVersion = newVersion;
    }

    public String getUpdateOperate() {
        return updateOperate;
    }

    public void setUpdateOperate(String updateOperate) {
        this.updateOperate = updateOperate;
    }

    public String getDownAddress() {
        return downAddress;
    }

    public void setDownAddress(String downAddress) {
        this.downAddress = downAddress;
    }

    public List<String> getMessageList() {
        return messageList;
    }

    public void setMessageList(List<String> messageList) {
        this.messageList = messageList;
    }
}
