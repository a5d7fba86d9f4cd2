package com.eldevio.pos.report;

/**
 * Images of the report tabs. Each field reads R.
 */
public final class DrawableIds {
    public static final int navigationBack = R.drawable.ic_report_back;

    private DrawableIds() {
    }
}
