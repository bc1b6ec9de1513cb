/*
 * Response adding a list of strings under fileFDFList; the getter returns the stored list itself.
 */
package com.solranix.kt.bean;

import java.util.List;

public class ResFileFDF extends ResBase {
    private List<String> fileFDFList;

    public List<String> getFileFDFList() {
        return fileFDFList;
    }

    public void setFileFDFList(List<String> fileFDFList) {
        this.fileFDFList = fileFDFList;
    }
}
