/*
 * Describes one banner for Firestore: an id, image and background strings, a title, button text
 * and a nested BannerLinkDetail link. Besides the no-argument constructor the mapper uses, a
 * one-argument constructor seeds a new banner.
 */
package com.eldevio.pos.common.model.storefront;

import com.google.firebase.firestore.IgnoreExtraProperties;

@IgnoreExtraProperties
public class BannerDetail {
    String id;
    String image;
    String background;
    BannerLinkDetail link;
    String title;
    String buttonText;

    public BannerDetail(){

    }
    public String getBackground() {
        return background;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public BannerLinkDetail getLink() {
        return link;
    }


    public String getTitle() {
        return title;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setLink(BannerLinkDetail link) {
        this.link = link;
    }
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Creates a banner with only its id set and an empty BannerLinkDetail whose type, urlValue and
     * value are null. Callers can therefore call getLink().setType(...) without a null check;
     * image, background, title and buttonText stay null.
     */
    public BannerDetail (String id) {
        this.id = id;
        this.link = new BannerLinkDetail();
    }
}
