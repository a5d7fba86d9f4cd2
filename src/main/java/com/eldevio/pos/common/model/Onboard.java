package com.eldevio.pos.common.model;

/**
 * One step of an in-app walkthrough: its title, the hint and the animation's URL.
 */
public class Onboard {

    private final String title;
    private final String subtitle;
    private final String url;

    public Onboard(String title, String subtitle, String url) {
        this.title = title;
        this.subtitle = subtitle;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getUrl() {
        return url;
    }
}
