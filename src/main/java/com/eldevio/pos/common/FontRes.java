package com.eldevio.pos.common;

/**
 * The fonts that the common screens use.
 */
public final class FontRes {
    public static final int tabFont = R.font.lato_medium;

    private FontRes() {
    }
}
