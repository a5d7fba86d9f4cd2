/*
 * A second set of layout id constants for the purchase screens; apart from bottomSheetLabels, each
 * one resolves to a layout that LayoutRes also names.
 */
package com.eldevio.pos.purchase;

import com.eldevio.pos.R;

/**
 * More layouts of the purchase screens.
 */
public final class PurchaseLayoutIds {
    /**
     * The layout that BottomSheetLabelsBinding maps by view id.
     */
    public static final int bottomSheetLabels = R.layout.bottom_sheet_labels;
    public static final int fragmentAddEditSupplier = R.layout.fragment_add_edit_supplier;
    public static final int fragmentImageFullScreen = R.layout.fragment_image_full_screen;
    public static final int select_item_bottom = R.layout.fragment_select_item_button;
    public static final int select_supplier_bottom = R.layout.fragment_select_supplier_button;
    public static final int spinnerDropdownItem = R.layout.purchase_colour_spinner_dropdown;
    public static final int spinnerItem = R.layout.purchase_colour_spinner;

    private PurchaseLayoutIds() {
    }
}
