package com.solranix.jz.ui.dossier.bean;

import java.io.Serializable;

/**
 * A picture of a collection list.
 */
public class PaperImageBean implements Serializable {
    private String id;
    private String thumbUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }
}
