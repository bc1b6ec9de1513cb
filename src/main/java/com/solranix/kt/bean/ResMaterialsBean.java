package com.solranix.kt.bean;

import android.app.Activity;

import com.solranix.common.utils.FileDownLoadUtil;

import java.io.Serializable;
import java.util.List;

/**
 * viewTrialFiles: the trial's materials, each with where it downloads from and how far its
 * download has come on this device.
 */
public class ResMaterialsBean extends ResBase {
    private List<MaterialsBean> trialFiles;

    public List<MaterialsBean> getTrialFiles() {
        return trialFiles;
    }

    public static class MaterialsBean implements Serializable {
        private String fileShowName;
        private int fileType;
        private int fileSize;
        private String fileDownLoadName;
        private String fileDownLoadUrl;
        // Download state on this device, not sent by the server.
        private transient int status;
        private transient int progress;

        public String getFileShowName() {
            return fileShowName;
        }

        public int getFileType() {
            return fileType;
        }

        public int getFileSize() {
            return fileSize;
        }

        public String getFileDownLoadName() {
            return fileDownLoadName;
        }

        public String getFileDownLoadUrl() {
            return fileDownLoadUrl;
        }

        /** Where the file is kept once downloaded. */
        public String getLocalPath(Activity activity) {
            return FileDownLoadUtil.getFilePath(activity) + fileDownLoadName;
        }

        /** The MIME type of a material's fileType: 1 pdf, 2 word, 3 ppt. */
        public static String getFileType2Str(int fileType) {
            switch (fileType) {
                case 1:
                    return "application/pdf";
                case 2:
                    return "application/msword";
                case 3:
                    return "application/vnd.ms-powerpoint";
                default:
                    return "*/*";
            }
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getProgress() {
            return progress;
        }

        public void setProgress(int progress) {
            this.progress = progress;
        }
    }
}
