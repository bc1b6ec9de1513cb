package com.solranix.kt.bean;

/**
 * Asks the cloud platform whether the court supports face verification.
 */
public class ReqIsSupportFace {
    private int courtCode;

    public int getCourtCode() {
        return courtCode;
    }

    public void setCourtCode(int courtCode) {
        this.courtCode = courtCode;
    }
}
