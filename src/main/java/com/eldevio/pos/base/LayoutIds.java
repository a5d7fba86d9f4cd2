package com.eldevio.pos.base;

import com.eldevio.pos.R;

/**
 * The layouts that the shared layer and the common screens inflate.
 */
public final class LayoutIds {
    public static final int activity_help = R.layout.activity_help;
    public static final int activity_landing = R.layout.activity_landing;
    public static final int activity_landing_base_v2 = R.layout.activity_landing_base_v2;
    public static final int activity_pay_pal_check_out = R.layout.activity_pay_pal_check_out;
    public static final int activity_we_search_images = R.layout.activity_we_search_images;
    public static final int activity_web_view = R.layout.activity_web_view;
    public static final int activityBlocked = R.layout.activity_blocked;
    public static final int activityGeneral = R.layout.activity_general;
    public static final int dialogCustomCurrency = R.layout.dialog_custom_currency;
    public static final int dialogSearchList = R.layout.dialog_search_list;

    private LayoutIds() {
    }

    // The online-order confirmation dialog.
    public static final int confirmOrderDialog = R.layout.confirm_order_dialog;

    // The image search results grid (adapters.ImageResultAdapter).
    public static final int image_result_item = R.layout.image_result_item;

    // The date range picker (datefilter.DateRangeFragment).
    public static final int dateRangeFragment = R.layout.date_range_fragment;

    // The plan dialogs of Subscribe: trial claimed, limit reached, app update.
    public static final int congratsLayout = R.layout.layout_congrats;
    public static final int upgradeLayout = R.layout.layout_upgrade;
    public static final int updateLayout = R.layout.layout_update;
    // Used by the store-front screens
    public static final int layoutStoreInfo = R.layout.layout_store_info;
    public static final int itemPaymentProvider = R.layout.item_payment_provider;
    public static final int item_variant_image = R.layout.item_variant_image;
    public static final int tagSelectionItem = R.layout.tag_selection_item;
    public static final int itemDeliverySlot = R.layout.item_delivery_slot;

    // The older report details (report.detail.ReportDetailFragment): the sort sheet and the bills
    // behind an item, as the newer report lists show them.
    public static final int paymentSheet = R.layout.dialog_report_receipt;
    public static final int sortSheet = R.layout.bottom_sheet_sort;
}
