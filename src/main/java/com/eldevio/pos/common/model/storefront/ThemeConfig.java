/*
 * Holds a storefront theme as a primary colour string and a theme id, both stored as given with no
 * format check.
 */
package com.eldevio.pos.common.model.storefront;

import com.google.firebase.firestore.IgnoreExtraProperties;

@IgnoreExtraProperties
public class ThemeConfig {
    public ThemeConfig() {
    }

    String primaryColor;
    String themeId;

    public String getPrimaryColor() {
        return primaryColor;
    }

    public String getThemeId() {
        return themeId;
    }

    public void setPrimaryColor(String primaryColor) {
        this.primaryColor = primaryColor;
    }

    public void setThemeId(String themeId) {
        this.themeId = themeId;
    }

    /**
     * Sets both values in one call; the no-argument constructor leaves them null for Firestore to
     * fill.
     */
    public ThemeConfig(String primaryColor, String themeId) {
        this.primaryColor = primaryColor;
        this.themeId = themeId;
    }
}
