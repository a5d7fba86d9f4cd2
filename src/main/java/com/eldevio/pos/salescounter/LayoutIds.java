/*
 * Holds the layout resource ids that the sales counter inflates, each read from the module's R
 * class into a public static final int so that other code can name a layout by field. The resource
 * name sits in each field's initializer and often differs from the field name, so the initializer,
 * not the name, tells which layout a field gives.
 */
package com.eldevio.pos.salescounter;

/**
 * The layouts that the sales counter inflates. Each field reads R.
 */
public final class LayoutIds {
    public static final int activityBarcode = R.layout.activity_barcode;
    public static final int cartItemRow = R.layout.cart_item_row;
    public static final int dialogCharge = R.layout.sales_dialog_charge;
    public static final int dialogCustomer = R.layout.dialog_customer;
    public static final int dialogFeeTypes = R.layout.dialog_fee_types;
    public static final int dialogPhoneCodes = R.layout.dialog_phone_codes;
    /**
     * dialog_instant_item and instantItemDialog read two separate layout resources, as do
     * item_price_unit and price_unit_item, so picking one by a similar name gives a different
     * view.
     */
    public static final int dialog_instant_item = R.layout.dialog_instant_item;
    public static final int editItemSheet = R.layout.sales_edit_item_sheet;
    public static final int feeTypeItem = R.layout.fee_type_item;
    public static final int formSalesCounter = R.layout.form_sales_counter;
    /**
     * This field reads content_sales_counter, while salesCounterFragment reads
     * sales_counter_fragment; the two are distinct layouts.
     */
    public static final int fragmentSalesCounter = R.layout.content_sales_counter;
    public static final int imageSliderItem = R.layout.image_slider_item;
    public static final int instantItemDialog = R.layout.instant_item_dialog;
    public static final int instantItemFragment = R.layout.instant_item_fragment;
    public static final int itemDetailsSheet = R.layout.item_details_sheet;
    public static final int itemRow = R.layout.sales_item_row;
    public static final int item_grid = R.layout.sales_item_grid;
    public static final int item_price_unit = R.layout.item_price_unit;
    public static final int paymentMethodItem = R.layout.sales_payment_method_item;
    public static final int postOnboardLayout = R.layout.post_onboard_layout;
    public static final int price_unit_item = R.layout.price_unit_item;
    public static final int quickAddDialog = R.layout.quick_add_dialog;
    public static final int removeSettingDialog = R.layout.remove_setting_dialog;
    public static final int salesCounterFragment = R.layout.sales_counter_fragment;
    public static final int section_header = R.layout.section_header;
    public static final int settingItem = R.layout.setting_item;
    public static final int sheet_item_units = R.layout.sheet_item_units;
    public static final int splitPaymentItem = R.layout.split_payment_item;
    public static final int summaryItem = R.layout.summary_item;
    public static final int unitPickerDialog = R.layout.unit_picker_dialog;
    public static final int valueSettingsItem = R.layout.sales_value_settings_item;
    public static final int weightDialog = R.layout.weight_dialog;

    /**
     * The private constructor leaves the class with no instances; only its static fields are used.
     */
    private LayoutIds() {
    }
}
