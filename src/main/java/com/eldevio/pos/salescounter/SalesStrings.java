package com.eldevio.pos.salescounter;

/**
 * Texts of the Kotlin counter, inventory health and receipt settings. Each field reads R.
 */
public final class SalesStrings {
    public static final int ADD_ITEM_BARCODE_DUPLICATE_ITEM = R.string.ADD_ITEM_BARCODE_DUPLICATE_ITEM;
    public static final int EXIT = R.string.EXIT;
    public static final int INVENTORY_HEALTH_CLOSE_BODY_MESSAGE = R.string.INVENTORY_HEALTH_CLOSE_BODY_MESSAGE;
    public static final int INVENTORY_HEALTH_CLOSE_EXIT_WARNING = R.string.INVENTORY_HEALTH_CLOSE_EXIT_WARNING;
    public static final int INVENTORY_HEALTH_CLOSE_TITLE_END_TRACKING = R.string.INVENTORY_HEALTH_CLOSE_TITLE_END_TRACKING;
    public static final int INVENTORY_HEALTH_CLOSE_TITLE_EXIT = R.string.INVENTORY_HEALTH_CLOSE_TITLE_EXIT;
    public static final int INVENTORY_HEALTH_MAX_LENGTH_ERROR = R.string.INVENTORY_HEALTH_MAX_LENGTH_ERROR;
    public static final int INVENTORY_HEALTH_TOAST_ITEM_COMPLETED = R.string.INVENTORY_HEALTH_TOAST_ITEM_COMPLETED;
    public static final int INVENTORY_HEALTH_TOAST_ITEM_IN_PROGRESS = R.string.INVENTORY_HEALTH_TOAST_ITEM_IN_PROGRESS;
    public static final int INVENTORY_HEALTH_TRACKER_BARCODE = R.string.INVENTORY_HEALTH_TRACKER_BARCODE;
    public static final int INVENTORY_HEALTH_TRACKER_COST_PRICE = R.string.INVENTORY_HEALTH_TRACKER_COST_PRICE;
    public static final int INVENTORY_HEALTH_TRACKER_EXPIRY_DATE = R.string.INVENTORY_HEALTH_TRACKER_EXPIRY_DATE;
    public static final int INVENTORY_HEALTH_TRACKER_EXPIRY_DATE_ALERT = R.string.INVENTORY_HEALTH_TRACKER_EXPIRY_DATE_ALERT;
    public static final int INVENTORY_HEALTH_TRACKER_IMPROVE = R.string.INVENTORY_HEALTH_TRACKER_IMPROVE;
    public static final int INVENTORY_HEALTH_TRACKER_LOW_STOCK_ALERT = R.string.INVENTORY_HEALTH_TRACKER_LOW_STOCK_ALERT;
    public static final int INVENTORY_HEALTH_TRACKER_STOCK_QUANTITY = R.string.INVENTORY_HEALTH_TRACKER_STOCK_QUANTITY;
    public static final int amount_saved_template_missing_total = R.string.amount_saved_template_missing_total;
    public static final int businessNotLoaded = R.string.businessNotLoaded;
    public static final int default_last_message = R.string.default_last_message;
    public static final int default_text_message = R.string.default_text_message;
    public static final int dialogCancel = R.string.dialogCancel;
    public static final int dialogConfirm = R.string.dialogConfirm;
    public static final int image_pick_failed = R.string.image_pick_failed;
    public static final int itemNameDialogTitle = R.string.itemNameDialogTitle;
    public static final int itemNameEmpty = R.string.itemNameEmpty;
    public static final int itemNameHint = R.string.itemNameHint;
    public static final int itemNameRequired = R.string.itemNameRequired;
    public static final int no_weight_detected = R.string.no_weight_detected;
    public static final int priceRequired = R.string.priceRequired;
    public static final int price_per_unit = R.string.price_per_unit;
    public static final int quantity_limit_reached = R.string.quantity_limit_reached;
    public static final int receipt_settings_saved = R.string.receipt_settings_saved;
    public static final int search_items_hint = R.string.search_items_hint;
    public static final int tax_number_hint = R.string.tax_number_hint;
    public static final int tax_type = R.string.tax_type;
    public static final int total_note_message = R.string.total_note_message;
    public static final int total_text_message = R.string.total_text_message;
    public static final int unitName = R.string.unitName;
    public static final int vat_number_hint = R.string.vat_number_hint;
    public static final int weighing_machine_disconnected = R.string.weighing_machine_disconnected;

    private SalesStrings() {
    }
}
