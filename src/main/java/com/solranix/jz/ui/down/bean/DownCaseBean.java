package com.solranix.jz.ui.down.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A case whose dossier is downloaded: its catalog entry and its catalogs.
 */
public class DownCaseBean implements Serializable {
    private String directoryId;
    private String directoryName;
    private String parentName;
    private String pid;
    private List<DownCatalogBean> catalogList;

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

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public List<DownCatalogBean> getCatalogList() {
        return catalogList;
    }

    public void setCatalogList(List<DownCatalogBean> catalogList) {
        this.catalogList = catalogList;
    }
}
