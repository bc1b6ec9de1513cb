/*
 * File sharing message: a switch to open or close sharing, a list of remote files, and a local
 * file path and type. ShareFile describes each shared file by name, type and URI. The class keeps
 * its own trialPlanId and overrides both accessors. On a MsgShareFile, the value set and read
 * through them therefore lives here and not in MsgEvent's field.
 */
package com.solranix.kt.bean;

import java.io.Serializable;
import java.util.List;

public class MsgShareFile extends MsgEvent {
    /**
     * Values for shareSwitch, SHARE_OPEN being 1 and SHARE_CLOSE 2; the field itself is 0 until it
     * is set.
     */
    public static final int SHARE_OPEN = 1;
    public static final int SHARE_CLOSE = 2;

    /**
     * Exposed as the property share through isShare and setShare.
     */
    private boolean isShare;
    private String localFilePath;
    private String localFileType;
    private int shareSwitch;//开关：1-打开；2-关闭
    private String trialPlanId;

    @Override
    public String getTrialPlanId() {
        return trialPlanId;
    }

    @Override
    public void setTrialPlanId(String trialPlanId) {
        this.trialPlanId = trialPlanId;
    }
    /**
     * Package-private; code outside the package goes through getFileInfoLists and
     * setFileInfoLists.
     */
    List<ShareFile> fileInfoLists;


    public int getShareSwitch() {
        return shareSwitch;
    }

    public void setShareSwitch(int shareSwitch) {
        this.shareSwitch = shareSwitch;
    }

    public List<ShareFile> getFileInfoLists() {
        return fileInfoLists;
    }

    public void setFileInfoLists(List<ShareFile> fileInfoLists) {
        this.fileInfoLists = fileInfoLists;
    }

    public boolean isShare() {
        return isShare;
    }

    public void setShare(boolean share) {
        isShare = share;
    }

    public String getLocalFilePath() {
        return localFilePath;
    }

    public void setLocalFilePath(String localFilePath) {
        this.localFilePath = localFilePath;
    }

    public String getLocalFileType() {
        return localFileType;
    }

    public void setLocalFileType(String localFileType) {
        this.localFileType = localFileType;
    }

    public MsgShareFile(String command) {
        super(command);
    }

    /**
     * Serializable entry naming one shared file with its type and URI; its fields are null until
     * they are set.
     */
    public static class ShareFile implements Serializable {
        private String fileName;
        private String fileType;
        private String fileURI;

        public String getFileName() {
            return fileName;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public String getFileURI() {
            return fileURI;
        }

        public void setFileURI(String fileURI) {
            this.fileURI = fileURI;
        }

        public String getFileType() {
            return fileType;
        }

        public void setFileType(String fileType) {
            this.fileType = fileType;
        }
    }
}
