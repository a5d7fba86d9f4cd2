/*
 * Maps the texts of the Kotlin counter screens, the inventory health tracker and the receipt
 * settings to string resource ids read from R. As in SalesCounterStrings, each resource is named
 * sales_ followed by the field name, upper-case fields included. Four fields, dialogCancel,
 * itemNameEmpty, itemNameHint and priceRequired, read the same resources as the like-named fields
 * of SalesCounterStrings, so either class gives the same text for them.
 */
package com.eldevio.pos.salescounter;

/**
 * Texts of the Kotlin counter, inventory health and receipt settings. Each field reads R.
 */
public final class SalesStrings {
    public static final int ADD_ITEM_BARCODE_DUPLICATE_ITEM = R.string.sales_ADD_ITEM_BARCODE_DUPLICATE_ITEM;
    public static final int EXIT = R.string.sales_EXIT;
    /**
     * The INVENTORY_HEALTH_ fields keep their upper-case names in the resource names too, so a
     * resource such as sales_INVENTORY_HEALTH_TRACKER_BARCODE must be declared with that exact
     * case.
     */
    public static final int INVENTORY_HEALTH_CLOSE_BODY_MESSAGE = R.string.sales_INVENTORY_HEALTH_CLOSE_BODY_MESSAGE;
    public static final int INVENTORY_HEALTH_CLOSE_EXIT_WARNING = R.string.sales_INVENTORY_HEALTH_CLOSE_EXIT_WARNING;
    public static final int INVENTORY_HEALTH_CLOSE_TITLE_END_TRACKING = R.string.sales_INVENTORY_HEALTH_CLOSE_TITLE_END_TRACKING;
    public static final int INVENTORY_HEALTH_CLOSE_TITLE_EXIT = R.string.sales_INVENTORY_HEALTH_CLOSE_TITLE_EXIT;
    public static final int INVENTORY_HEALTH_MAX_LENGTH_ERROR = R.string.sales_INVENTORY_HEALTH_MAX_LENGTH_ERROR;
    public static final int INVENTORY_HEALTH_TOAST_ITEM_COMPLETED = R.string.sales_INVENTORY_HEALTH_TOAST_ITEM_COMPLETED;
    public static final int INVENTORY_HEALTH_TOAST_ITEM_IN_PROGRESS = R.string.sales_INVENTORY_HEALTH_TOAST_ITEM_IN_PROGRESS;
    public static final int INVENTORY_HEALTH_TRACKER_BARCODE = R.string.sales_INVENTORY_HEALTH_TRACKER_BARCODE;
    public static final int INVENTORY_HEALTH_TRACKER_COST_PRICE = R.string.sales_INVENTORY_HEALTH_TRACKER_COST_PRICE;
    public static final int INVENTORY_HEALTH_TRACKER_EXPIRY_DATE = R.string.sales_INVENTORY_HEALTH_TRACKER_EXPIRY_DATE;
    public static final int INVENTORY_HEALTH_TRACKER_EXPIRY_DATE_ALERT = R.string.sales_INVENTORY_HEALTH_TRACKER_EXPIRY_DATE_ALERT;
    public static final int INVENTORY_HEALTH_TRACKER_IMPROVE = R.string.sales_INVENTORY_HEALTH_TRACKER_IMPROVE;
    public static final int INVENTORY_HEALTH_TRACKER_LOW_STOCK_ALERT = R.string.sales_INVENTORY_HEALTH_TRACKER_LOW_STOCK_ALERT;
    public static final int INVENTORY_HEALTH_TRACKER_STOCK_QUANTITY = R.string.sales_INVENTORY_HEALTH_TRACKER_STOCK_QUANTITY;
    /**
     * From here the fields switch to camel or snake case; each still reads sales_ plus its exact
     * name.
     */
    public static final int amount_saved_template_missing_total = R.string.sales_amount_saved_template_missing_total;
    public static final int businessNotLoaded = R.string.sales_businessNotLoaded;
    public static final int default_last_message = R.string.sales_default_last_message;
    public static final int default_text_message = R.string.sales_default_text_message;
    public static final int dialogCancel = R.string.sales_dialogCancel;
    public static final int dialogConfirm = R.string.sales_dialogConfirm;
    public static final int image_pick_failed = R.string.sales_image_pick_failed;
    /**
     * itemNameDialogTitle and itemNameRequired belong to this class alone; of the item name texts
     * only itemNameEmpty and itemNameHint are shared.
     */
    public static final int itemNameDialogTitle = R.string.sales_itemNameDialogTitle;
    public static final int itemNameEmpty = R.string.sales_itemNameEmpty;
    public static final int itemNameHint = R.string.sales_itemNameHint;
    public static final int itemNameRequired = R.string.sales_itemNameRequired;
    public static final int no_weight_detected = R.string.sales_no_weight_detected;
    public static final int priceRequired = R.string.sales_priceRequired;
    public static final int price_per_unit = R.string.sales_price_per_unit;
    public static final int quantity_limit_reached = R.string.sales_quantity_limit_reached;
    public static final int receipt_settings_saved = R.string.sales_receipt_settings_saved;
    public static final int search_items_hint = R.string.sales_search_items_hint;
    public static final int tax_number_hint = R.string.sales_tax_number_hint;
    public static final int tax_type = R.string.sales_tax_type;
    /**
     * total_note_message and total_text_message, like default_last_message and
     * default_text_message, are separate resources.
     */
    public static final int total_note_message = R.string.sales_total_note_message;
    public static final int total_text_message = R.string.sales_total_text_message;
    public static final int unitName = R.string.sales_unitName;
    /**
     * tax_number_hint and vat_number_hint read two different hint resources.
     */
    public static final int vat_number_hint = R.string.sales_vat_number_hint;
    public static final int weighing_machine_disconnected = R.string.sales_weighing_machine_disconnected;

    /**
     * The private constructor leaves the class as a holder of static ids only.
     */
    private SalesStrings() {
    }
}
