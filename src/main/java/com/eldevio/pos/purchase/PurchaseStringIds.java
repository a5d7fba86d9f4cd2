/*
 * A second set of string id constants for the supplier form and its delete dialog; all but
 * enter_tag resolve to strings that StringRes also names.
 */
package com.eldevio.pos.purchase;

import com.eldevio.pos.R;

/**
 * More strings of the purchase screens.
 */
public final class PurchaseStringIds {
    public static final int add = R.string.purchase_add;
    public static final int cancel = R.string.cancel;
    public static final int delete = R.string.delete;
    public static final int deleteMessage = R.string.delete_supplier_message;
    public static final int deleteTitle = R.string.delete_supplier_title;
    public static final int edit = R.string.purchase_edit;
    public static final int enterName = R.string.supplier_name_required;
    /**
     * The only entry here with no counterpart in StringRes.
     */
    public static final int enter_tag = R.string.purchase_enter_tag;
    public static final int supplier = R.string.purchase_supplier;

    private PurchaseStringIds() {
    }
}
