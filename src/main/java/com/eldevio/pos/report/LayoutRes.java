/*
 * Collects layout resource ids for the older summary screens and their list rows as static
 * constants for inflation.
 */
package com.eldevio.pos.report;

/**
 * Layouts of the older summary screens and their lists. Each field reads R.
 */
public final class LayoutRes {
    public static final int categoryReportItem = R.layout.category_report_item;
    public static final int customerLayout = R.layout.report_customer_row;
    public static final int fragmentSummary = R.layout.fragment_summary;
    /**
     * itemSalesRow and rankedItemRow point to the same top stock list item layout, so a change to
     * that layout affects both kinds of row.
     */
    public static final int itemSalesRow = R.layout.card_report_top_stock_list_item;
    public static final int paymentRow = R.layout.report_payment_row;
    public static final int periodReport = R.layout.period_report;
    public static final int rankedItemRow = R.layout.card_report_top_stock_list_item;
    public static final int reportDetail = R.layout.report_detail;
    public static final int reportGroupRow = R.layout.report_group_row;
    public static final int reportItem = R.layout.report_item_row;
    public static final int reportLayout = R.layout.report_pie;
    public static final int reportSaleRow = R.layout.report_period_sale_row;
    public static final int reportTabs = R.layout.report_tabs;
    public static final int saleLayout = R.layout.report_sale_row;
    public static final int selectionLayout = R.layout.card_top_stock_tag_list;

    /**
     * Private so the class cannot be instantiated from outside; it holds only constants.
     */
    private LayoutRes() {
    }
}
