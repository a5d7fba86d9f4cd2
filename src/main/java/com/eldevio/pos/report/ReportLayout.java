/*
 * Holds layout resource ids as constants: six fragment layouts, a remaining stock row, and the
 * sort and category item filter sheets.
 */
package com.eldevio.pos.report;

/**
 * Layouts of the report screens.
 */
public final class ReportLayout {

    /**
     * Values are layout ids for LayoutInflater, not views; each must be inflated before use.
     */
    public static final int bottom_sheet_sort = R.layout.bottom_sheet_sort;
    public static final int fragmentRevenueViewPager = R.layout.fragment_revenue_view_pager;
    public static final int fragmentTopTable = R.layout.fragment_top_table;
    public static final int fragment_category_item_list = R.layout.fragment_category_item_list;
    public static final int fragment_report_list = R.layout.fragment_report_list;
    public static final int pieChartFragmentLayout = R.layout.pie_chart_fragment_layout;
    public static final int remainingStockRow = R.layout.remaining_stock_row;
    public static final int revenueFragment = R.layout.revenue_fragment;
    public static final int sheet_category_item_filter = R.layout.sheet_category_item_filter;

    private ReportLayout() {
    }
}
