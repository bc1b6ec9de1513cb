package com.solranix.kt.bean;

import com.google.gson.Gson;

/**
 * commitFileFDF on commonProtocol: the annotations (FDF, Base64) of a file, as flat JSON.
 */
public class ReqCommitFileFDF extends ReqBase {
    private String businessType;
    private String fileId;
    private String fileFDF;

    public void setIdCardNumber(String idCardNumber) {
        this.idCardNumber = idCardNumber;
    }

    public void setCellNumber(String cellNumber) {
        this.cellNumber = cellNumber;
    }

    public void setCourtCode(String courtCode) {
        this.courtCode = courtCode;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public void setFileFDF(String fileFDF) {
        this.fileFDF = fileFDF;
    }

    @Override
    public String toString() {
        commandType = "commitFileFDF";
        return new Gson().toJson(this);
    }
}
