package com.solranix.jz.ui.down.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One case in the download list: its court and name, its pictures, how many are left and whether all are down.
 */
public class DownListBean implements Serializable {
    private String caseName;
    private String courtName;
    private List<ImageLoadBean> imageLoadList;
    private int restCount;
    private int percent;
    private boolean loadFlag;
    private boolean status;

    public String getCaseName() {
        return caseName;
    }

    public void setCaseName(String caseName) {
        this.caseName = caseName;
    }

    public String getCourtName() {
        return courtName;
    }

    public void setCourtName(String courtName) {
        this.courtName = courtName;
    }

    public List<ImageLoadBean> getImageLoadList() {
        return imageLoadList;
    }

    public void setImageLoadList(List<ImageLoadBean> imageLoadList) {
        this.imageLoadList = imageLoadList;
    }

    public int getRestCount() {
        return restCount;
    }

    public void setRestCount(int restCount) {
        this.restCount = restCount;
    }

    public int getPercent() {
        return percent;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public boolean isLoadFlag() {
        return loadFlag;
    }

    public void setLoadFlag(boolean loadFlag) {
        this.loadFlag = loadFlag;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
