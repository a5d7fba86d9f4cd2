/*
 * Maps the layout names of the receipt module's bindings to layout resource ids; two of the
 * entries use the resources v and x.
 */
package com.eldevio.pos.receipt;

/**
 * Layouts of the receipt module's data bindings.
 */
public final class ReceiptLayoutIds {
    public static final int activity_estimate_receipt = R.layout.activity_estimate_receipt;
    public static final int item_receipt_history = R.layout.item_receipt_history;
    public static final int modifier_select_list_item = R.layout.v;
    public static final int receipt_history_bottom_sheet = R.layout.receipt_history_bottom_sheet;
    public static final int sale_item_edit_modifier_item = R.layout.x;
    public static final int sale_items_list_item = R.layout.receipt_sale_items_list_item;

    private ReceiptLayoutIds() {
    }
}
