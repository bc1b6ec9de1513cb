package com.solranix.kt.bean;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;

/**
 * A court and its ETMS server, as the cloud platform lists it. Also a row of the court-search
 * history, one per court code.
 */
@Entity
public class EtmsConfig implements Serializable {
    @PrimaryKey
    private int courtCode;
    private String courtName;
    private String etmsIp;
    private int etmsPort;
    private boolean enableFaceLogin;

    public int getCourtCode() {
        return courtCode;
    }

    public void setCourtCode(int courtCode) {
        this.courtCode = courtCode;
    }

    public String getCourtName() {
        return courtName;
    }

    public void setCourtName(String courtName) {
        this.courtName = courtName;
    }

    public String getEtmsIp() {
        return etmsIp;
    }

    public void setEtmsIp(String etmsIp) {
        this.etmsIp = etmsIp;
    }

    public int getEtmsPort() {
        return etmsPort;
    }

    public void setEtmsPort(int etmsPort) {
        this.etmsPort = etmsPort;
    }

    public boolean isEnableFaceLogin() {
        return enableFaceLogin;
    }

    public void setEnableFaceLogin(boolean enableFaceLogin) {
        this.enableFaceLogin = enableFaceLogin;
    }

    @NonNull
    @Override
    public String toString() {
        return "EtmsConfig{courtCode=" + courtCode + ", courtName='" + courtName + "', etmsIp='" + etmsIp
                + "', etmsPort=" + etmsPort + ", enableFaceLogin=" + enableFaceLogin + "}";
    }
}
