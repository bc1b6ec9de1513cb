package com.solranix.jz.ui.down.bean;

import java.io.Serializable;

/**
 * A catalog of a downloaded dossier (a greenDAO entity, table CASE_CATALOG_BEAN): its id, name and parent.
 */
public class CaseCatalogBean implements Serializable {
    private Long id;
    private String directoryId;
    private String directoryName;
    private String parentName;
    private String pid;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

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
}
