/*
 * Resolves data-binding classes for five layouts of this module. getLayoutId maps a root view tag
 * such as "layout/fragment_home_0" to its layout id. getDataBinder maps that layout id plus the
 * inflated root to a binding object after checking the root's tag. collectDependencies returns two
 * more mappers, one from the base adapters library and one from the inventory package. The keys in
 * LayoutIdLookup, the entries in layoutIdMap and the switch cases must be kept in step whenever a
 * layout is added.
 */
package com.eldevio.pos.storefront;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.eldevio.pos.storefront.databinding.ChipRecyclerBinding;
import com.eldevio.pos.storefront.databinding.HoursBinding;
import com.eldevio.pos.storefront.databinding.ItemVariantsBinding;
import com.eldevio.pos.storefront.databinding.LayoutFragmentBinding;
import com.eldevio.pos.storefront.databinding.NestedScrollBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    // Maps layout resource ids to the local binding index used below
    private static final SparseIntArray layoutIdMap = new SparseIntArray(5);

    static {
        layoutIdMap.put(LayoutIds.fragmentDashboard, 1);
        layoutIdMap.put(LayoutIds.fragmentHome, 2);
        layoutIdMap.put(LayoutIds.itemsFragment, 3);
        layoutIdMap.put(LayoutIds.orderSettingFragment, 4);
        layoutIdMap.put(R.layout.layout_fragment, 5);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.eldevio.com.inventory.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // Example: LayoutIds.fragmentHome gives index 2, and a root tagged
        // "layout/fragment_home_0" then yields a NestedScrollBinding. An unknown layout id gives 0
        // and falls through to the null return.
        int localizedLayoutId = layoutIdMap.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // A root without a tag throws here. A tag that differs from the one a layout expects
            // throws IllegalArgumentException, naming the tag it received.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case 1: {
                    if ("layout/fragment_dashboard_0".equals(tag)) {
                        return new ItemVariantsBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_dashboard is invalid. Received: " + tag);
                }
                case 2: {
                    if ("layout/fragment_home_0".equals(tag)) {
                        return new NestedScrollBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
                }
                case 3: {
                    if ("layout/items_fragment_0".equals(tag)) {
                        return new ChipRecyclerBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for items_fragment is invalid. Received: " + tag);
                }
                case 4: {
                    if ("layout/order_setting_fragment_0".equals(tag)) {
                        return new HoursBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for order_setting_fragment is invalid. Received: " + tag);
                }
                case 5: {
                    if ("layout/layout_fragment_0".equals(tag)) {
                        return new LayoutFragmentBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_fragment is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // Multi-root variant: null or empty input returns null, and a known layout whose first
        // root lacks a tag throws. Every other path returns null, so none of these five layouts
        // gets a binding through this method.
        if (views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIdMap.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // These layouts declare no variables.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag and a tag missing from sKeys both return 0.
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = LayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    /**
     * Because the map sits in a nested class, it is filled on the first getLayoutId call with a
     * non-null tag, not when this mapper is loaded.
     */
    private static class LayoutIdLookup {
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(5);

        static {
            sKeys.put("layout/fragment_dashboard_0", LayoutIds.fragmentDashboard);
            sKeys.put("layout/fragment_home_0", LayoutIds.fragmentHome);
            sKeys.put("layout/items_fragment_0", LayoutIds.itemsFragment);
            sKeys.put("layout/order_setting_fragment_0", LayoutIds.orderSettingFragment);
            sKeys.put("layout/layout_fragment_0", R.layout.layout_fragment);
        }
    }
}
