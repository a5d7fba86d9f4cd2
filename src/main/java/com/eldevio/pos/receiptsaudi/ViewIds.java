/*
 * Named handles for view ids used by the transactions screen: the orders, receipts and storefront
 * tabs and their texts, the two lists, the empty view and its image, and the load-more, get-old
 * and sync-issue views. Each value is the matching R.id constant.
 */
package com.eldevio.pos.receiptsaudi;

import com.eldevio.pos.R;

/**
 * View ids of the receipt screens.
 */
public final class ViewIds {
    public static final int empty_view = R.id.empty_view;
    public static final int get_old = R.id.get_old;
    public static final int invoices_recycler = R.id.invoices_recycler;
    public static final int load_more = R.id.load_more;
    public static final int mascot_image = R.id.mascot_image;
    public static final int orders_recycler = R.id.orders_recycler;
    public static final int orders_tab = R.id.orders_tab;
    public static final int orders_tab_text = R.id.orders_tab_text;
    public static final int receipts_tab = R.id.receipts_tab;
    public static final int receipts_tab_text = R.id.receipts_tab_text;
    public static final int storefront_tab = R.id.storefront_tab;
    public static final int sync_issue = R.id.sync_issue;

    private ViewIds() {
    }
}
