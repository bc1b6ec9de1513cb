/*
 * Pairs a case number with a list of image beans. It has only getters and setters, so each field
 * stays null until it is set.
 */
package com.solranix.jz.ui.collection.bean;

import com.solranix.jz.ui.dossier.bean.PaperImageBean;

import java.util.List;

public class CollectionListBean {
    private String caseNum;
    private List<PaperImageBean> imgList;

    public String getCaseNum() {
        return caseNum;
    }

    public void setCaseNum(String caseNum) {
        this.caseNum = caseNum;
    }

    public List<PaperImageBean> getImgList() {
        return imgList;
    }

    public void setImgList(List<PaperImageBean> imgList) {
        this.imgList = imgList;
    }
}
