/*
 * Holds one case in the collection list: its case number and the collected files filed under it.
 * The activity fills it from the server reply and hands the list to the list adapter.
 */
package com.solranix.jz.ui.collection.bean;

import java.util.List;

public class CollectionCaseBean {
    private String caseNumber;
    private List<CollectionCaseFileBean> fileList;

    public String getCaseNumber() {
        return caseNumber;
    }

    public void setCaseNumber(String caseNumber) {
        this.caseNumber = caseNumber;
    }

    public List<CollectionCaseFileBean> getFileList() {
        return fileList;
    }

    public void setFileList(List<CollectionCaseFileBean> fileList) {
        this.fileList = fileList;
    }
}
