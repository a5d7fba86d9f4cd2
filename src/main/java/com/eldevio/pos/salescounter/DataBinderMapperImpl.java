/*
 * Turns layout resource ids and root-view tags into binding objects for eleven layouts. LAYOUT_IDS
 * turns a layout id into a small ordinal that picks a switch case in getDataBinder. LayoutIdLookup
 * runs the other way, from a tag string back to the layout id, for getLayoutId. Unknown layouts
 * and tags give null or 0 rather than an error, and collectDependencies adds the base adapters
 * mapper next to this one. The tables and the switch share the same tag strings and must be kept
 * in step.
 */
package com.eldevio.pos.salescounter;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.eldevio.pos.salescounter.databinding.ActivityReceiptSettingsBindingImpl;
import com.eldevio.pos.salescounter.databinding.ActivityStatusBindingImpl;
import com.eldevio.pos.salescounter.databinding.ContentSalesCounterBindingImpl;
import com.eldevio.pos.salescounter.databinding.FormSalesCounterBindingImpl;
import com.eldevio.pos.salescounter.databinding.FragmentEnterQuantityBindingImpl;
import com.eldevio.pos.salescounter.databinding.FragmentFractionSelectBindingImpl;
import com.eldevio.pos.salescounter.databinding.FragmentQuickItemUpdateBinding;
import com.eldevio.pos.salescounter.databinding.FragmentSalesBaseBindingImpl;
import com.eldevio.pos.salescounter.databinding.LayoutBarcodeAddNewItemBindingImpl;
import com.eldevio.pos.salescounter.databinding.SalesCounterContentBinding;
import com.eldevio.pos.salescounter.databinding.SalesCounterItemBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps the sales counter's data-binding layouts to their binding classes, checking each root
 * view's tag against the layout it was inflated from.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Maps each known layout id to an ordinal from 1 to 11 that picks a switch case in
     * getDataBinder. Ordinals must stay above 0, because SparseIntArray.get returns 0 for a
     * missing key and 0 is read as an unknown layout. The constructor argument is only an initial
     * capacity.
     */
    public static final SparseIntArray LAYOUT_IDS = new SparseIntArray(9);
    static {
        LAYOUT_IDS.put(R.layout.content_sales_counter, 1);
        LAYOUT_IDS.put(R.layout.form_sales_counter, 2);
        LAYOUT_IDS.put(R.layout.instant_item_fragment, 3);
        LAYOUT_IDS.put(R.layout.sales_counter_fragment, 4);
        LAYOUT_IDS.put(R.layout.activity_status, 5);
        LAYOUT_IDS.put(R.layout.sales_fragment, 6);
        LAYOUT_IDS.put(R.layout.fragment_fraction_select, 7);
        LAYOUT_IDS.put(R.layout.fragment_enter_quantity, 8);
        LAYOUT_IDS.put(R.layout.barcode_add_new_item, 9);
        LAYOUT_IDS.put(R.layout.fragment_quick_item_update, 10);
        LAYOUT_IDS.put(R.layout.activity_receipt_settings, 11);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // For example, R.layout.fragment_enter_quantity gives 8. A layout id not in the table
        // gives 0 and falls through to the null return.
        int localizedLayoutId = LAYOUT_IDS.get(layoutId);
        if(localizedLayoutId > 0) {
            // The root view's tag names the layout it came from, such as
            // layout/fragment_enter_quantity_0. A view with no tag cannot be matched and fails
            // here with a RuntimeException.
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Each case accepts exactly one tag string and builds the matching binding. Any other
            // tag throws IllegalArgumentException naming the layout and the received tag, so a
            // view passed with the wrong layout id is rejected instead of being bound to the wrong
            // class.
            switch(localizedLayoutId) {
                case  1: {
                    if ("layout/content_sales_counter_0".equals(tag)) {
                        return new ContentSalesCounterBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for content_sales_counter is invalid. Received: " + tag);
                }
                case  2: {
                    if ("layout/form_sales_counter_0".equals(tag)) {
                        return new FormSalesCounterBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for form_sales_counter is invalid. Received: " + tag);
                }
                // The binding class need not follow the layout name: instant_item_fragment builds
                // SalesCounterItemBinding and sales_counter_fragment builds
                // SalesCounterContentBinding.
                case  3: {
                    if ("layout/instant_item_fragment_0".equals(tag)) {
                        return new SalesCounterItemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for instant_item_fragment is invalid. Received: " + tag);
                }
                case  4: {
                    if ("layout/sales_counter_fragment_0".equals(tag)) {
                        return new SalesCounterContentBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for sales_counter_fragment is invalid. Received: " + tag);
                }
                case  5: {
                    if ("layout/activity_status_0".equals(tag)) {
                        return new ActivityStatusBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_status is invalid. Received: " + tag);
                }
                case  6: {
                    if ("layout/sales_fragment_0".equals(tag)) {
                        return new FragmentSalesBaseBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for sales_fragment is invalid. Received: " + tag);
                }
                case  7: {
                    if ("layout/fragment_fraction_select_0".equals(tag)) {
                        return new FragmentFractionSelectBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_fraction_select is invalid. Received: " + tag);
                }
                case  8: {
                    if ("layout/fragment_enter_quantity_0".equals(tag)) {
                        return new FragmentEnterQuantityBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_enter_quantity is invalid. Received: " + tag);
                }
                case  9: {
                    if ("layout/barcode_add_new_item_0".equals(tag)) {
                        return new LayoutBarcodeAddNewItemBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for barcode_add_new_item is invalid. Received: " + tag);
                }
                case 10: {
                    if ("layout/fragment_quick_item_update_0".equals(tag)) {
                        return new FragmentQuickItemUpdateBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_quick_item_update is invalid. Received: " + tag);
                }
                case 11: {
                    if ("layout/activity_receipt_settings_0".equals(tag)) {
                        return new ActivityReceiptSettingsBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_receipt_settings is invalid. Received: " + tag);
                }
            }
        }
        // Null tells the caller that this mapper has no binding for the layout id.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // In the multi-root form, a null or empty array yields null before any lookup.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = LAYOUT_IDS.get(layoutId);
        // For a known layout, only the first view's tag is checked, and only for null. No case
        // here builds a binding from several roots, so every path that does not throw returns
        // null.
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
        // Reverses the tag check, turning a tag string back into its R.layout id through
        // LayoutIdLookup; a null tag or an unknown one gives 0. For example,
        // layout/activity_status_0 gives R.layout.activity_status.
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = LayoutIdLookup.layoutIds.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    /**
     * No BR names are kept here, so null comes back for every id.
     */
    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }

    /**
     * Returns a new list holding the base adapters mapper, so layouts and BR ids from that library
     * are looked up as well as this mapper's own.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    /**
     * Tag-to-layout table used by getLayoutId. Its keys are the same strings getDataBinder
     * compares against, so adding a layout takes one entry here, one LAYOUT_IDS entry with a new
     * ordinal, and one switch case.
     */
    public static class LayoutIdLookup {
        public static final HashMap<String, Integer> layoutIds = new HashMap<>(9);
        static {
            layoutIds.put("layout/content_sales_counter_0", R.layout.content_sales_counter);
            layoutIds.put("layout/form_sales_counter_0", R.layout.form_sales_counter);
            layoutIds.put("layout/instant_item_fragment_0", R.layout.instant_item_fragment);
            layoutIds.put("layout/sales_counter_fragment_0", R.layout.sales_counter_fragment);
            layoutIds.put("layout/activity_status_0", R.layout.activity_status);
            layoutIds.put("layout/sales_fragment_0", R.layout.sales_fragment);
            layoutIds.put("layout/fragment_fraction_select_0", R.layout.fragment_fraction_select);
            layoutIds.put("layout/fragment_enter_quantity_0", R.layout.fragment_enter_quantity);
            layoutIds.put("layout/barcode_add_new_item_0", R.layout.barcode_add_new_item);
            layoutIds.put("layout/fragment_quick_item_update_0", R.layout.fragment_quick_item_update);
            layoutIds.put("layout/activity_receipt_settings_0", R.layout.activity_receipt_settings);
        }

        /**
         * Private constructor: only the static map is used.
         */
        private LayoutIdLookup() {}
    }
}
