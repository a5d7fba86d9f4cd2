/*
 * Copies the R.layout ids of the receipt, order, charge, tax and quantity screens into int
 * constants, so callers reach them through one class instead of R. A class with the same simple
 * name in com.eldevio.pos.resources holds the income and expense layouts, so code that uses both
 * must fully qualify one of them.
 */
package com.eldevio.pos.resource2;

import com.eldevio.pos.R;

/**
 * Layouts of the receipt screens.
 */
public final class LayoutIds {
    /**
     * Each value is a plain layout resource id to be inflated. A field name need not match its
     * file: dialogCharge, editItemSheet and itemRow below point at layouts prefixed receipt_.
     */
    public static final int ORDERS_FRAGMENT = R.layout.orders_fragment;
    public static final int RECEIPT_CHANGES_SHEET = R.layout.receipt_changes_sheet;
    public static final int activityEditReceipt = R.layout.activity_edit_receipt;
    public static final int activityExportReceipt = R.layout.activity_export_receipt;
    public static final int activityRecipeManager = R.layout.activity_recipe_manager;
    public static final int activitySfReceiptEdit = R.layout.activity_sf_receipt_edit;
    public static final int businessProfileLayout = R.layout.business_profile_layout;
    public static final int cartItem = R.layout.cart_item;
    public static final int chargeTypeLayout = R.layout.charge_type_layout;
    public static final int deleteSettingDialog = R.layout.delete_setting_dialog;
    public static final int dialogCharge = R.layout.receipt_dialog_charge;
    public static final int dialogChargeTypes = R.layout.dialog_charge_types;
    public static final int dialogLayout = R.layout.dialog_layout;
    public static final int editItemSheet = R.layout.receipt_edit_item_sheet;
    public static final int itemChangeRow = R.layout.item_change_row;
    public static final int itemLayout = R.layout.item_layout;
    public static final int itemRow = R.layout.receipt_item_row;
    public static final int paymentModeItem = R.layout.payment_mode_item;
    public static final int quantityItem = R.layout.quantity_item;
    public static final int quantitySheet = R.layout.quantity_sheet;
    public static final int receiptItemLayout = R.layout.receipt_item_layout;
    public static final int receiptItemsLayout = R.layout.receipt_items_layout;
    public static final int statusButtonRow = R.layout.status_button_row;
    public static final int taxSettingLayout = R.layout.tax_setting_layout;
    public static final int valueSettingsItem = R.layout.value_settings_item;
    public static final int valueSettingsRow = R.layout.value_settings_row;

    /**
     * The private constructor keeps the class from being instantiated, so it only carries
     * constants.
     */
    private LayoutIds() {
    }
}
