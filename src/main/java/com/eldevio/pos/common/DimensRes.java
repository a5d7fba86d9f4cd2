package com.eldevio.pos.common;

/**
 * The dimensions that the common screens use.
 */
public final class DimensRes {
    public static final int tabIconMargin = R.dimen.activity_log_tab_icon_margin;

    private DimensRes() {
    }
}
