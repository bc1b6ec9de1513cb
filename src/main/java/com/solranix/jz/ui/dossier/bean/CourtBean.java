package com.solranix.jz.ui.dossier.bean;

import java.io.Serializable;

/**
 * A court of the dossier service: its code (fYDM) and name (fYDMMS).
 */
public class CourtBean implements Serializable {
    private String fYDM;
    private String fYDMMS;

    public String getfYDM() {
        return fYDM;
    }

    public void setfYDM(String fYDM) {
        this.fYDM = fYDM;
    }

    public String getfYDMMS() {
        return fYDMMS;
    }

    public void setfYDMMS(String fYDMMS) {
        this.fYDMMS = fYDMMS;
    }
}
