package com.solranix.kt.bean;

import com.google.gson.Gson;

/**
 * getFileFDF on commonProtocol: the annotations (FDF) kept for a file, as flat JSON.
 */
public class ReqGetFileFDF extends ReqBase {
    private String businessType;
    private String fileId;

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

    @Override
    public String toString() {
        commandType = "getFileFDF";
        return new Gson().toJson(this);
    }
}
