/*
 * Collects string ids from this package's R class under fixed names, so the common screens refer
 * to their text through one holder. Each field only copies an R.string value. Several topics
 * appear twice under different resource keys, such as the tracker_ fields near the top and the
 * snake_case fields near the end. Those pairs are not interchangeable: each name resolves to its
 * own string resource, so editing one resource leaves the other screen's text unchanged.
 */
package com.eldevio.pos.common;


/**
 * The strings that the common screens show.
 */
public final class StringResources {
    /**
     * The tracker family (barcode, cost, expiry, stock) reads R.string.tracker_* keys. It is
     * separate from barcode_title, cost_price_title, expiry_date_title and stock_quantity_title
     * below, which read their own keys.
     */
    public static final int barcodeDescription = R.string.tracker_barcode_description;
    public static final int barcodeTitle = R.string.tracker_barcode_title;
    /**
     * The staff block screen's texts all read R.string.staff_block_* keys. These are
     * BLOCKED_DESCRIPTION, BUSINESS_LABEL, CONTACT_PREFIX, FOOTER_TEXT, OWNER_LABEL and
     * SUPPORT_LINK_TEXT.
     */
    public static final int BLOCKED_DESCRIPTION = R.string.staff_block_description;
    public static final int BUSINESS_LABEL = R.string.staff_block_business_label;
    /**
     * clearDate and selectDate are the activity log's date labels; startDateHint and endDateHint
     * are separate keys without the activity_log_ prefix.
     */
    public static final int clearDate = R.string.activity_log_clear_date;
    public static final int CONTACT_PREFIX = R.string.staff_block_contact_prefix;
    public static final int costPriceDescription = R.string.tracker_cost_description;
    public static final int costPriceTitle = R.string.tracker_cost_title;
    public static final int current_user = R.string.activity_log_current_user;
    public static final int endDateHint = R.string.end_date_hint;
    /**
     * endDatePickerError is its own key, kept apart from the date hints.
     */
    public static final int endDatePickerError = R.string.end_date_picker_error;
    public static final int expiryDateDescription = R.string.tracker_expiry_description;
    public static final int expiryDateTitle = R.string.tracker_expiry_title;
    /**
     * FILE_ERROR_MESSAGE reads R.string.file_error and SAVE_ERROR_MESSAGE reads
     * R.string.dialog_save_error, so the two errors can be worded differently.
     */
    public static final int FILE_ERROR_MESSAGE = R.string.file_error;
    public static final int FOOTER_TEXT = R.string.staff_block_footer;
    /**
     * item_price_edited and price_edited below are two distinct keys, as are stock_added and
     * stock_removed. A caller must pick the one that matches its event.
     */
    public static final int item_deleted = R.string.item_deleted;
    public static final int item_modified = R.string.item_modified;
    public static final int item_price_edited = R.string.item_price_edited;
    /**
     * liveLogsTab and savedLogsTab label the activity log's two tabs and read activity_log_* keys.
     */
    public static final int liveLogsTab = R.string.activity_log_live_tab;
    public static final int missingItemLabel = R.string.activity_log_missing_item;
    public static final int OWNER_LABEL = R.string.staff_block_owner_label;
    public static final int price_edited = R.string.price_edited;
    public static final int SAVE_ERROR_MESSAGE = R.string.dialog_save_error;
    public static final int savedLogsTab = R.string.activity_log_saved_tab;
    public static final int selectDate = R.string.activity_log_select_date;
    public static final int startDateHint = R.string.start_date_hint;
    public static final int stock_added = R.string.stock_added;
    public static final int stock_removed = R.string.stock_removed;
    public static final int stockQuantityDescription = R.string.tracker_stock_description;
    public static final int stockQuantityTitle = R.string.tracker_stock_title;
    public static final int SUPPORT_LINK_TEXT = R.string.staff_block_support_link;
    /**
     * unknown_user and current_user are alternative labels for a log entry's author, each under
     * its own key.
     */
    public static final int unknown_user = R.string.activity_log_unknown_user;
    public static final int unsaved_filter_changes = R.string.activity_log_unsaved_filters;
    public static final int unsavedTrackersWarning = R.string.tracker_unsaved_warning;
    public static final int userEmailLabel = R.string.activity_log_user_email;

    // The scanned item card (ui.ScannedCard).
    public static final int new_item = R.string.new_item;

    // The delete key of ui.VirtualKeyboardView.
    public static final int virtualKeyboardDelete = R.string.virtual_keyboard_delete;

    // The score bands of ui.InventoryHealthCardView.
    public static final int healthPoor = R.string.health_poor;
    public static final int healthFair = R.string.health_fair;
    public static final int healthGood = R.string.health_good;
    public static final int healthExcellent = R.string.health_excellent;

    // The limits of ui.offer.OfferSelectorView's discount fields.
    public static final int percentageExceedsLimit = R.string.offer_percentage_exceeds_limit;
    public static final int discountExceedsPrice = R.string.offer_discount_exceeds_price;
    /**
     * The share texts and the item_skipped and empty-state texts that follow have no heading of
     * their own, but they are ordinary string ids like the rest.
     */
    public static final int share_incomplete_items_title = R.string.share_incomplete_items_title;
    public static final int share_incomplete_items_count = R.string.share_incomplete_items_count;
    public static final int share_via = R.string.share_via;
    public static final int item_skipped_toast = R.string.item_skipped_toast;
    public static final int items_skipped_empty_state = R.string.items_skipped_empty_state;
    public static final int all_items_updated_empty_state = R.string.all_items_updated_empty_state;
    /**
     * The expiry alert and the low stock alert each have a title, subtitle and input label, one
     * key apiece.
     */
    public static final int expiry_alert_title = R.string.expiry_alert_title;
    public static final int expiry_alert_subtitle = R.string.expiry_alert_subtitle;
    public static final int expiry_alert_input_label = R.string.expiry_alert_input_label;
    /**
     * barcode_title reads R.string.barcode_title, not the tracker key behind barcodeTitle above.
     * The same holds for the cost, expiry date and stock quantity triples.
     */
    public static final int barcode_title = R.string.barcode_title;
    public static final int barcode_subtitle = R.string.barcode_subtitle;
    public static final int barcode_input_label = R.string.barcode_input_label;
    public static final int cost_price_title = R.string.cost_price_title;
    public static final int cost_price_subtitle = R.string.cost_price_subtitle;
    public static final int cost_price_input_label = R.string.cost_price_input_label;
    public static final int expiry_date_title = R.string.expiry_date_title;
    public static final int expiry_date_subtitle = R.string.expiry_date_subtitle;
    public static final int expiry_date_input_label = R.string.expiry_date_input_label;
    public static final int stock_quantity_title = R.string.stock_quantity_title;
    public static final int stock_quantity_subtitle = R.string.stock_quantity_subtitle;
    public static final int stock_quantity_input_label = R.string.stock_quantity_input_label;
    public static final int low_stock_alert_title = R.string.low_stock_alert_title;
    public static final int low_stock_alert_subtitle = R.string.low_stock_alert_subtitle;
    public static final int low_stock_alert_input_label = R.string.low_stock_alert_input_label;
    /**
     * scan_barcode_prompt is the text that BarcodeScannerActivity shows while it waits for a code.
     */
    public static final int scan_barcode_prompt = R.string.scan_barcode_prompt;


    /**
     * Private, so the holder is never instantiated.
     */
    private StringResources() {
    }
}
