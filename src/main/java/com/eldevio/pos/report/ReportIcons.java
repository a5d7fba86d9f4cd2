package com.eldevio.pos.report;

/**
 * Icons of the report screens.
 */
public final class ReportIcons {

    public static final int navigationBack = R.drawable.navigation_back;

    private ReportIcons() {
    }
}
