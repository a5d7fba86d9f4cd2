package com.eldevio.pos.common;

/**
 * The text appearances that the common screens use.
 */
public final class TextStyleRes {
    public static final int tabTextAppearance = R.style.ActivityLogTabText;

    private TextStyleRes() {
    }
}
