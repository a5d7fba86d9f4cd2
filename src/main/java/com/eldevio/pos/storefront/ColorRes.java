/*
 * Maps short names to colour resource IDs of this package's R (nothing is imported, so R resolves
 * within com.eldevio.pos.storefront); code reads the static fields only.
 */
package com.eldevio.pos.storefront;

/**
 * Colours of the store-front screens, read from R.
 */
public final class ColorRes {
    public static final int accentColor = R.color.sf_accent_color;
    /**
     * activeColor and colorActive, like inactiveColor and colorInactive, hold different resources,
     * so choose by the resource named.
     */
    public static final int activeColor = R.color.sf_active_color;
    public static final int colorActive = R.color.sf_color_active;
    public static final int colorInactive = R.color.sf_color_inactive;
    public static final int colorPrimary = R.color.sf_color_primary;
    public static final int doneColor = R.color.sf_done_color;
    public static final int inStock = R.color.sf_in_stock;
    public static final int inactiveColor = R.color.sf_inactive_color;
    /**
     * A colour ID; StoreFrontStrings has a string field of the same name.
     */
    public static final int outOfStock = R.color.sf_out_of_stock;
    public static final int pendingColor = R.color.sf_pending_color;
    public static final int stockAvailable = R.color.sf_stock_available;
    public static final int stockEmpty = R.color.sf_stock_empty;
    public static final int textColor = R.color.sf_text_color;
    public static final int verifiedColor = R.color.sf_verified_color;

    private ColorRes() {
    }
}
