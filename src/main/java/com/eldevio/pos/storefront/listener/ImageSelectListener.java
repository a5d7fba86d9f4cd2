package com.eldevio.pos.storefront.listener;

/**
 * The layout screen, told by the store-front home of uploaded cover images, store-front changes
 * and the sections to show.
 */
public interface ImageSelectListener {
    void onDesktopImageChanged(String imageUrl);

    void onMobileImageChanged(String imageUrl);

    void update();

    void setHomeSectionVisible(boolean visible);

    void setLayoutSectionVisible(boolean visible);
}
