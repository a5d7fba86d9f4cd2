package com.eldevio.pos.report;

/**
 * Menus of the report screens.
 */
public final class ReportMenu {

    public static final int pieChartMenu = R.menu.pie_chart_menu;

    private ReportMenu() {
    }
}
