package com.eldevio.pos.report;

/**
 * Icons of the report screens.
 */
public final class ReportIcons {

    public static final int navigationBack = R.drawable.ic_report_back;

    private ReportIcons() {
    }
}
