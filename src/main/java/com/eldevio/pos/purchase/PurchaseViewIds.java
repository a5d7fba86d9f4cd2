/*
 * Int constants for view ids of the purchase screens; back, save, empty_tags and add_tag_button
 * are ids that FragmentAddEditSupplierBinding also maps.
 */
package com.eldevio.pos.purchase;

import com.eldevio.pos.R;

/**
 * View ids of the purchase screens.
 */
public final class PurchaseViewIds {
    public static final int addNewTag = R.id.add_new_tag;
    public static final int addTag = R.id.add_tag_button;
    public static final int back = R.id.back;
    public static final int clear_search = R.id.clear_search;
    public static final int emptyTags = R.id.empty_tags;
    /**
     * SuppliersActivity gives the menu item it builds in code this id and checks for it in
     * onOptionsItemSelected.
     */
    public static final int purchasesMenu = R.id.purchases_menu;
    public static final int save = R.id.save;
    public static final int search_close = R.id.search_close;
    public static final int self_purchase = R.id.self_purchase;

    private PurchaseViewIds() {
    }
}
