package com.eldevio.pos.report;

/**
 * Layouts of the report screens that ReportShareActivity and the pie report set as content.
 */
public final class LayoutResources {

    public static final int contentLayoutId = R.layout.activity_report_share;

    private LayoutResources() {
    }
}
