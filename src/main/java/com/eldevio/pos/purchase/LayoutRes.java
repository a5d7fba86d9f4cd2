/*
 * Int constants naming the layout resources of the purchase screens, several of them aliases for
 * one layout. PurchaseListActivity and SuppliersActivity inflate their content through
 * purchaseActivity and suppliersActivity.
 */
package com.eldevio.pos.purchase;

import com.eldevio.pos.R;

/**
 * Layouts of the purchase screens.
 */
public final class LayoutRes {
    /**
     * activity_add_purchase and addPurchaseActivity resolve to the same id, so either one inflates
     * the same layout, and editing that layout affects every user of both names.
     */
    public static final int activity_add_purchase = R.layout.activity_add_purchase;
    /**
     * Same layout as PurchaseLayoutIds.fragmentAddEditSupplier, the one
     * FragmentAddEditSupplierBinding maps.
     */
    public static final int addEditSupplierFragment = R.layout.fragment_add_edit_supplier;
    public static final int addPurchaseActivity = R.layout.activity_add_purchase;
    public static final int fragment_image_preview = R.layout.fragment_image_preview;
    public static final int fragment_supplier_detail = R.layout.fragment_supplier_detail;
    /**
     * Same layout as PurchaseLayoutIds.fragmentImageFullScreen.
     */
    public static final int imageFullScreenFragment = R.layout.fragment_image_full_screen;
    public static final int image_picker_row = R.layout.image_picker_row;
    /**
     * image_picker_sheet and selectAttachmentFragment share the fragment_select_attachment_screen
     * layout.
     */
    public static final int image_picker_sheet = R.layout.fragment_select_attachment_screen;
    public static final int item_colour_spinner = R.layout.purchase_colour_spinner;
    /**
     * The two spinner entries match PurchaseLayoutIds.spinnerItem and spinnerDropdownItem.
     */
    public static final int item_colour_spinner_dropdown = R.layout.purchase_colour_spinner_dropdown;
    public static final int item_purchase_sheet = R.layout.item_purchase_sheet;
    public static final int item_search_row = R.layout.item_search_row;
    public static final int label_row = R.layout.purchase_label_row;
    public static final int price_unit_row = R.layout.price_unit_row;
    public static final int purchaseActivity = R.layout.activity_purchase;
    public static final int purchase_details_sheet = R.layout.purchase_details_sheet;
    public static final int purchase_item_row = R.layout.purchase_item_row;
    public static final int purchase_items_sheet = R.layout.purchase_items_sheet;
    public static final int purchase_row = R.layout.purchase_row;
    public static final int selectAttachmentFragment = R.layout.fragment_select_attachment_screen;
    public static final int selectItemButtonFragment = R.layout.fragment_select_item_button;
    public static final int selectSupplierButtonFragment = R.layout.fragment_select_supplier_button;
    /**
     * selectTagsDialog and sheet_supplier_tags both point at dialog_select_tags.
     */
    public static final int selectTagsDialog = R.layout.dialog_select_tags;
    public static final int selectable_label_row = R.layout.selectable_label_row;
    public static final int sheet_product_search = R.layout.sheet_product_search;
    public static final int sheet_supplier_picker = R.layout.sheet_supplier_picker;
    public static final int sheet_supplier_tags = R.layout.dialog_select_tags;
    public static final int supplier_row = R.layout.purchase_supplier_row;
    public static final int suppliersActivity = R.layout.activity_suppilers;

    private LayoutRes() {
    }
}
