package com.solranix.jz.ui.dossier.bean;

import java.io.Serializable;

/**
 * A dossier-borrowing application of the party: the case, the court, the parties and its state.
 */
public class PaperCaseListBean implements Serializable {
    private String caseName;
    private String courtCode;
    private String applyCourt;
    private String applyDate;
    private String applyStatus;
    private String type;
    private String reason;
    private String yuanGao;
    private String beiGao;

    public String getCaseName() {
        return caseName;
    }

    public void setCaseName(String caseName) {
        this.caseName = caseName;
    }

    public String getCourtCode() {
        return courtCode;
    }

    public void setCourtCode(String courtCode) {
        this.courtCode = courtCode;
    }

    public String getApplyCourt() {
        return applyCourt;
    }

    public void setApplyCourt(String applyCourt) {
        this.applyCourt = applyCourt;
    }

    public String getApplyDate() {
        return applyDate;
    }

    public void setApplyDate(String applyDate) {
        this.applyDate = applyDate;
    }

    public String getApplyStatus() {
        return applyStatus;
    }

    public void setApplyStatus(String applyStatus) {
        this.applyStatus = applyStatus;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getYuanGao() {
        return yuanGao;
    }

    public void setYuanGao(String yuanGao) {
        this.yuanGao = yuanGao;
    }

    public String getBeiGao() {
        return beiGao;
    }

    public void setBeiGao(String beiGao) {
        this.beiGao = beiGao;
    }
}
