/*
 * Collects view id resources that report screens pass to findViewById, exposing many of them under
 * two or three names. Every alias reads the same R.id value, so callers using different names
 * still find the same view, and renaming or removing one name leaves the others intact. An id that
 * a layout lacks makes findViewById return null, so each constant works only with the layouts that
 * declare it.
 */
package com.eldevio.pos.report;

/**
 * View ids that the report screens look up.
 */
public final class ReportIds {

    public static final int appBar = R.id.app_bar;
    public static final int apply_button = R.id.apply_button;
    /**
     * Three names, one id: backButton, backButtonId and back_button all resolve to the same view.
     */
    public static final int backButton = R.id.back_button;
    public static final int backButtonId = R.id.back_button;
    public static final int back_button = R.id.back_button;
    public static final int barChart = R.id.bar_chart;
    /**
     * businessName and businessNameId share an id, while business_name_text is a separate view id.
     */
    public static final int businessName = R.id.business_name;
    public static final int businessNameId = R.id.business_name;
    public static final int business_name_text = R.id.business_name_text;
    /**
     * contentLayout and content_layout are one id under two names.
     */
    public static final int contentLayout = R.id.content_layout;
    public static final int content_layout = R.id.content_layout;
    public static final int date_range_text = R.id.date_range_text;
    /**
     * The empty ids and the empty_state ids are separate ids, so a screen must look up the set its
     * layout declares; using the other set returns null.
     */
    public static final int emptyImage = R.id.empty_image;
    public static final int emptyLayout = R.id.empty_layout;
    public static final int emptyText = R.id.empty_text;
    public static final int empty_state_image = R.id.empty_state_image;
    public static final int empty_state_layout = R.id.empty_state_layout;
    public static final int empty_state_text = R.id.empty_state_text;
    public static final int endDateId = R.id.end_date;
    public static final int fabShareId = R.id.fab_share;
    public static final int filter_button = R.id.filter_button;
    public static final int fragment_container = R.id.fragment_container;
    /**
     * generatedDate and generatedDateId share an id; generated_date_text is distinct.
     */
    public static final int generatedDate = R.id.generated_date;
    public static final int generatedDateId = R.id.generated_date;
    public static final int generated_date_text = R.id.generated_date_text;
    public static final int headerLayoutId = R.id.header_layout;
    public static final int itemsRecyclerView = R.id.items_recycler_view;
    public static final int loadingLayout = R.id.loading_layout;
    public static final int low_stock_recycler_view = R.id.low_stock_recycler_view;
    public static final int pdf_header_layout = R.id.pdf_header_layout;
    public static final int pieChartId = R.id.pie_chart;
    /**
     * price_card and qty_card are distinct from sort_price_card and sort_qty_card further down,
     * which are separate ids.
     */
    public static final int price_card = R.id.price_card;
    public static final int price_text = R.id.price_text;
    public static final int profitToggle = R.id.profit_toggle;
    public static final int profitToggleLayout = R.id.profit_toggle_layout;
    public static final int qty_card = R.id.qty_card;
    public static final int qty_text = R.id.qty_text;
    /**
     * recyclerView, recyclerViewId and recycler_view are three names for one id; the other
     * recycler ids in this class are separate views.
     */
    public static final int recyclerView = R.id.recycler_view;
    public static final int recyclerViewId = R.id.recycler_view;
    public static final int recycler_view = R.id.recycler_view;
    public static final int reportDate = R.id.report_date;
    public static final int reportDateRangeId = R.id.report_date_range;
    /**
     * reportHeader and reportHeaderId share one id.
     */
    public static final int reportHeader = R.id.report_header;
    public static final int reportHeaderId = R.id.report_header;
    public static final int reportTitleId = R.id.report_title;
    public static final int report_recycler_view = R.id.report_recycler_view;
    public static final int report_scroll_view = R.id.report_scroll_view;
    public static final int reset_button = R.id.reset_button;
    /**
     * shareButtonId and share_button share one id, distinct from shareIcon and shareMenuItemId.
     */
    public static final int shareButtonId = R.id.share_button;
    public static final int shareIcon = R.id.share_icon;
    public static final int shareMenuItemId = R.id.share_menu_item;
    public static final int share_button = R.id.share_button;
    public static final int sortFab = R.id.sort_fab;
    public static final int sort_button = R.id.sort_button;
    public static final int sort_price_card = R.id.sort_price_card;
    public static final int sort_price_text = R.id.sort_price_text;
    public static final int sort_qty_card = R.id.sort_qty_card;
    public static final int sort_qty_text = R.id.sort_qty_text;
    public static final int startDateId = R.id.start_date;
    public static final int subtitleId = R.id.subtitle;
    public static final int summaryRecyclerView = R.id.summary_recycler_view;
    public static final int summaryTableId = R.id.summary_table;
    public static final int summary_layout = R.id.summary_layout;
    public static final int tabLayout = R.id.tab_layout;
    public static final int tableRecyclerView = R.id.table_recycler_view;
    public static final int time = R.id.time;
    public static final int title = R.id.title;
    public static final int title_text = R.id.title_text;
    public static final int toolbar = R.id.toolbar;
    public static final int totalId = R.id.total;
    public static final int value = R.id.value;
    public static final int viewPager = R.id.view_pager;

    /**
     * Private so no instance can be made from outside; only the constants are used.
     */
    private ReportIds() {
    }
}
