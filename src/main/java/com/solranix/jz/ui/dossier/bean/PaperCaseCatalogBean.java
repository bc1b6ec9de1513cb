package com.solranix.jz.ui.dossier.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A catalog of a case's paper dossier: its place in the tree, its sub-catalogs and files, whether it is a volume and is selected.
 */
public class PaperCaseCatalogBean implements Serializable {
    private String directoryId;
    private String directoryName;
    private String pId;
    private String isVolume;
    private String sortOrder;
    private int isSelected;
    private boolean show;
    private List<PaperCaseCatalogBean> list;
    private List<PaperCaseFileBean> listFile;

    public String getDirectoryId() {
        return directoryId;
    }

    public void setDirectoryId(String directoryId) {
        this.directoryId = directoryId;
    }

    public String getDirectoryName() {
        return directoryName;
    }

    public void setDirectoryName(String directoryName) {
        this.directoryName = directoryName;
    }

    public String getpId() {
        return pId;
    }

    public void setpId(String pId) {
        this.pId = pId;
    }

    public String getIsVolume() {
        return isVolume;
    }

    public void setIsVolume(String isVolume) {
        this.isVolume = isVolume;
    }

    public String getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(String sortOrder) {
        this.sortOrder = sortOrder;
    }

    public int getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(int isSelected) {
        this.isSelected = isSelected;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public List<PaperCaseCatalogBean> getList() {
        return list;
    }

    public void setList(List<PaperCaseCatalogBean> list) {
        this.list = list;
    }

    public List<PaperCaseFileBean> getListFile() {
        return listFile;
    }

    public void setListFile(List<PaperCaseFileBean> listFile) {
        this.listFile = listFile;
    }
}
