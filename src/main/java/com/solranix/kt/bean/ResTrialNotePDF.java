package com.solranix.kt.bean;

/**
 * getTrialNotePDF: the trial note as a Base64 PDF.
 */
public class ResTrialNotePDF extends ResBase {
    private String pdf;

    public String getPdf() {
        return pdf;
    }
}
