/*
 * Both URLs start null and are set independently, so an image may have a url without a thumbnail,
 * or the other way round.
 */
package com.eldevio.pos.common.model.storefront;

/**
 * An image of a store-front item, with its thumbnail.
 */
public class Images {

    private String url;
    private String thumbnail;

    public Images() {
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
