/*
 * Turns inflated receipt layouts into their binding classes. A layout resource id is first mapped
 * through LAYOUT_IDS to a local index from 1 to 6, and the view's tag must then equal the expected
 * "layout/..._0" string before the matching binding is built. LayoutIdLookup holds the reverse
 * table from tag string to layout id for getLayoutId. collectDependencies lists the mappers of the
 * data binding base adapters and other app modules beside this one.
 */
package com.eldevio.pos.receipt;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.eldevio.pos.receipt.databinding.ActivityEstimateReceiptBindingImpl;
import com.eldevio.pos.receipt.databinding.ModifierSelectListItemBindingImpl;
import com.eldevio.pos.receipt.databinding.ReceiptHistoryBottomSheetBindingImpl;
import com.eldevio.pos.receipt.databinding.ReceiptHistoryItemBindingImpl;
import com.eldevio.pos.receipt.databinding.SaleItemEditModifierItemBindingImpl;
import com.eldevio.pos.receipt.databinding.SaleItemsListItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * SparseIntArray.get returns 0 for a missing key, so local indices start at 1 and 0 can mean
     * "not a receipt layout".
     */
    public static final SparseIntArray LAYOUT_IDS = new SparseIntArray(6);
    static {
        LAYOUT_IDS.put(ReceiptLayoutIds.activity_estimate_receipt, 1);
        LAYOUT_IDS.put(ReceiptLayoutIds.item_receipt_history, 2);
        LAYOUT_IDS.put(ReceiptLayoutIds.modifier_select_list_item, 3);
        LAYOUT_IDS.put(ReceiptLayoutIds.receipt_history_bottom_sheet, 4);
        LAYOUT_IDS.put(ReceiptLayoutIds.sale_item_edit_modifier_item, 5);
        LAYOUT_IDS.put(ReceiptLayoutIds.sale_items_list_item, 6);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // A layoutId not in the table yields 0, which skips the switch and returns null.
        int localizedLayoutId = LAYOUT_IDS.get(layoutId);
        if(localizedLayoutId > 0) {
            // An untagged view from a known layout is rejected outright, while a wrong tag reaches
            // the case-specific IllegalArgumentException below.
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  1: {
                    // Both the layout id and the exact tag must agree; the same layout with any
                    // other tag string throws instead of returning a binding.
                    if ("layout/activity_estimate_receipt_0".equals(tag)) {
                        return new ActivityEstimateReceiptBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_estimate_receipt is invalid. Received: " + tag);
                }
                case  2: {
                    if ("layout/item_receipt_history_0".equals(tag)) {
                        return new ReceiptHistoryItemBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_receipt_history is invalid. Received: " + tag);
                }
                case  3: {
                    if ("layout/modifier_select_list_item_0".equals(tag)) {
                        return new ModifierSelectListItemBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for modifier_select_list_item is invalid. Received: " + tag);
                }
                case  4: {
                    if ("layout/receipt_history_bottom_sheet_0".equals(tag)) {
                        return new ReceiptHistoryBottomSheetBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for receipt_history_bottom_sheet is invalid. Received: " + tag);
                }
                case  5: {
                    if ("layout/sale_item_edit_modifier_item_0".equals(tag)) {
                        return new SaleItemEditModifierItemBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for sale_item_edit_modifier_item is invalid. Received: " + tag);
                }
                case  6: {
                    if ("layout/sale_items_list_item_0".equals(tag)) {
                        return new SaleItemsListItemBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for sale_items_list_item is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // Null or empty arrays return null before views[0] is read, avoiding an index error.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = LAYOUT_IDS.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = LayoutIdLookup.layoutIds.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Returns null for every id.
        return null;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Initial capacity matches the six mappers added below.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.eldevio.pos.common.DataBinderMapperImpl());
        result.add(new com.eldevio.pos.notification.DataBinderMapperImpl());
        result.add(new com.eldevio.pos.printer.DataBinderMapperImpl());
        result.add(new com.eldevio.pos.salescounter.DataBinderMapperImpl());
        result.add(new com.eldevio.pos.storefront.DataBinderMapperImpl());
        return result;
    }

    /**
     * Keys are the same tag strings checked in getDataBinder, each mapped to the layout id that
     * LAYOUT_IDS turns into a local index.
     */
    public static class LayoutIdLookup {
        public static final HashMap<String, Integer> layoutIds = new HashMap<>(6);
        static {
            layoutIds.put("layout/activity_estimate_receipt_0", ReceiptLayoutIds.activity_estimate_receipt);
            layoutIds.put("layout/item_receipt_history_0", ReceiptLayoutIds.item_receipt_history);
            layoutIds.put("layout/modifier_select_list_item_0", ReceiptLayoutIds.modifier_select_list_item);
            layoutIds.put("layout/receipt_history_bottom_sheet_0", ReceiptLayoutIds.receipt_history_bottom_sheet);
            layoutIds.put("layout/sale_item_edit_modifier_item_0", ReceiptLayoutIds.sale_item_edit_modifier_item);
            layoutIds.put("layout/sale_items_list_item_0", ReceiptLayoutIds.sale_items_list_item);
        }

        /**
         * Private so the holder class cannot be instantiated; it serves only through its static
         * map.
         */
        private LayoutIdLookup() {}
    }
}
