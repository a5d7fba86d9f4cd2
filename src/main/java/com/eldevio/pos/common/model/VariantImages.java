package com.eldevio.pos.common.model;

import com.google.firebase.firestore.IgnoreExtraProperties;

import java.io.Serializable;

/**
 * One picture of an item variant: the full image url and an optional smaller thumbnail.
 */
@IgnoreExtraProperties
public class VariantImages implements Serializable {

    String id;
    String url;
    String thumbnail;

    public VariantImages() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }
}
