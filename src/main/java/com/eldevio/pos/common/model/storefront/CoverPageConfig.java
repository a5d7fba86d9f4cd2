/*
 * A Firestore bean that the mapper reads and writes through its no-argument constructor and
 * get/set pairs, ignoring extra document fields.
 */
package com.eldevio.pos.common.model.storefront;

import com.google.firebase.firestore.IgnoreExtraProperties;

/**
 * The storefront's cover page: title, text, theme and its background image, given either as one url or per screen size.
 */
@IgnoreExtraProperties
public class CoverPageConfig {

    String title;
    String text;
    String theme;
    /**
     * The single-url form of the background. Both this and background may be set, and nothing here
     * picks one over the other.
     */
    String backgroundUrl;
    /**
     * The per-screen-size form, mapped as a nested CoverBackground object.
     */
    CoverBackground background;

    public CoverPageConfig() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    public void setBackgroundUrl(String backgroundUrl) {
        this.backgroundUrl = backgroundUrl;
    }

    public CoverBackground getBackground() {
        return background;
    }

    public void setBackground(CoverBackground background) {
        this.background = background;
    }
}
