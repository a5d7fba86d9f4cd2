/*
 * Collects layout ids from this package's R class under fixed names, for the common screens and
 * custom views to inflate. Each field only copies an R.layout value. Two pairs need care: one pair
 * shares a layout, and another pair has near-equal names but points at different layouts.
 */
package com.eldevio.pos.common;


/**
 * The layouts that the common screens inflate.
 */
public final class LayoutIds {
    /**
     * ACTIVITY_BUSINESS_ACTIVITY_LOG and activityBusinessActivityLog both hold
     * R.layout.activity_business_activity_log, so either name inflates the same layout.
     */
    public static final int ACTIVITY_BUSINESS_ACTIVITY_LOG = R.layout.activity_business_activity_log;
    public static final int ACTIVITY_STAFF_BLOCK = R.layout.activity_staff_block;
    public static final int ACTIVITY_STAFF_SYNC_STATE = R.layout.activity_staff_sync_state;
    public static final int BAR_CODE_FRAGMENT_V2 = R.layout.bar_code_fragment_v2;
    /**
     * FRAGMENT_INCOMPLETE_ITEMS is R.layout.fragment_incomplete_items, while
     * fragment_incomplete_items further down is R.layout.incomplete_items. The two names reach
     * different layouts.
     */
    public static final int FRAGMENT_INCOMPLETE_ITEMS = R.layout.fragment_incomplete_items;
    public static final int activityBusinessActivityLog = R.layout.activity_business_activity_log;
    public static final int dialog_activity_log_filter = R.layout.dialog_activity_log_filter;
    /**
     * FRAGMENT_LIVE_LOGS points at R.layout.live_logs, whose resource name has no fragment_
     * prefix.
     */
    public static final int FRAGMENT_LIVE_LOGS = R.layout.live_logs;
    public static final int FRAGMENT_SAVED_LOGS = R.layout.fragment_saved_logs;
    public static final int fragmentDateSelector = R.layout.fragment_date_selector;
    public static final int fragmentTag = R.layout.fragment_tag;
    public static final int ITEM_ACTIVITY_LOG = R.layout.item_activity_log;
    public static final int ITEM_CHOICE = R.layout.item_choice;
    public static final int ITEM_DATE_HEADER = R.layout.item_date_header;
    public static final int ITEM_NO_LOGS = R.layout.item_no_logs;

    // The in-app message popup (helper.InAppPopup).
    public static final int image_card_popup = R.layout.image_card_popup;

    // The custom views of ui.
    public static final int iconView = R.layout.icon_view;
    public static final int subscription_page_top_banner = R.layout.subscription_page_top_banner;
    public static final int scanned_card = R.layout.scanned_card;

    // The input field of ui.ZEditView.
    public static final int zEditView = R.layout.view_z_edit;

    /**
     * Private, so the holder is never instantiated.
     */
    private LayoutIds() {
    }

    public static final int fragment_incomplete_items = R.layout.incomplete_items;

}
