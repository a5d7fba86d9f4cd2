package com.eldevio.pos.common.model;

/**
 * One image found by the product image search: the full image and its thumbnail.
 */
public class WebGoogle {

    private String image;
    private String thumbnail;

    public WebGoogle() {
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }
}
