/*
 * Result of submitting a trial note FDF: a list of strings alongside the ResBase status fields.
 */
package com.solranix.kt.model.bean;

import java.util.List;

/**
 * 笔录FDF提交返回结果
 */
public class ResFileFDF extends ResBase {
    private List<String> fileFDFList;

    public List<String> getFileFDFList() {
        return fileFDFList;
    }

    public void setFileFDFList(List<String> fileFDFList) {
        this.fileFDFList = fileFDFList;
    }
}
