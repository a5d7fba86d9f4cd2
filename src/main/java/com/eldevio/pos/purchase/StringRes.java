/*
 * Int constants for the string resources of the purchase screens, read through getString; the
 * private constructor stops instances.
 */
package com.eldevio.pos.purchase;

import com.eldevio.pos.R;

/**
 * Strings of the purchase screens.
 */
public final class StringRes {
    /**
     * add, cancel, delete, edit, supplier and the two delete_supplier entries resolve to the same
     * ids as their PurchaseStringIds counterparts.
     */
    public static final int add = R.string.purchase_add;
    public static final int attach_images = R.string.attach_images;
    public static final int average_cost = R.string.average_cost;
    public static final int cancel = R.string.cancel;
    public static final int create_purchase = R.string.create_purchase;
    public static final int current_cost = R.string.current_cost;
    public static final int current_stock = R.string.current_stock;
    public static final int delete = R.string.delete;
    public static final int delete_label_cancel = R.string.delete_label_cancel;
    public static final int delete_label_confirm = R.string.delete_label_confirm;
    public static final int delete_label_message = R.string.delete_label_message;
    public static final int delete_label_title = R.string.delete_label_title;
    public static final int delete_purchase = R.string.delete_purchase;
    public static final int delete_purchase_message = R.string.delete_purchase_message;
    public static final int delete_supplier_message = R.string.delete_supplier_message;
    public static final int delete_supplier_title = R.string.delete_supplier_title;
    public static final int edit = R.string.purchase_edit;
    public static final int enter_selling_price = R.string.enter_selling_price;
    public static final int images = R.string.purchase_images;
    public static final int new_unit = R.string.new_unit;
    public static final int no_items_added = R.string.no_items_added;
    /**
     * Title of the add button on SuppliersActivity.
     */
    public static final int purchase_add_supplier = R.string.purchase_add_supplier;
    /**
     * Title of the add button on PurchaseListActivity.
     */
    public static final int purchase_new = R.string.purchase_new;
    /**
     * Label of the menu item that SuppliersActivity adds to reach the purchase list.
     */
    public static final int purchases = R.string.purchases;
    public static final int select_supplier = R.string.select_supplier;
    public static final int supplier = R.string.purchase_supplier;
    /**
     * Same string as PurchaseStringIds.enterName.
     */
    public static final int supplier_name_required = R.string.supplier_name_required;
    /**
     * PurchaseListActivity uses it as the title of its second button, which opens
     * SuppliersActivity.
     */
    public static final int suppliers_title = R.string.suppliers_title;
    public static final int unit = R.string.purchase_unit;
    public static final int update = R.string.purchase_update;

    private StringRes() {
    }
}
