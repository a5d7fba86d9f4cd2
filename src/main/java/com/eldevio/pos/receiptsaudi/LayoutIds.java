/*
 * Named handles for the layout resources of the transactions screen and of its invoice memo and
 * sale item rows. Each constant copies an R.layout id, so code that uses it follows any change to
 * the layout resource.
 */
package com.eldevio.pos.receiptsaudi;

import com.eldevio.pos.R;

/**
 * Layouts of the receipt screens.
 */
public final class LayoutIds {
    public static final int fragment_transactions_base = R.layout.fragment_transactions_base;

    public static final int invoice_memo_charge_layout = R.layout.invoice_memo_charge_layout;
    public static final int invoice_memo_item_layout = R.layout.invoice_memo_item_layout;
    public static final int layout_invoice_memo = R.layout.layout_invoice_memo;
    public static final int modifier_select_list_item = R.layout.modifier_select_list_item;
    public static final int sale_item_edit_modifier_item = R.layout.sale_item_edit_modifier_item;
    public static final int sale_items_list_item = R.layout.sale_items_list_item;

    private LayoutIds() {
    }
}
