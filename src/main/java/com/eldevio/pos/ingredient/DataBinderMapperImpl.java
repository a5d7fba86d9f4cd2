/*
 * Maps layout resource ids and root-view tags to the two binding classes of this package, and
 * declares the base-adapter mapper as its one dependency. layoutIdMap turns a layout id into a
 * local index of 1 or 2. getDataBinder switches on that index and checks the root view's tag
 * before it constructs the matching binding. getLayoutId does the reverse lookup, from tag to
 * layout id. Unknown layouts or tags yield null or 0.
 */
package com.eldevio.pos.ingredient;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.eldevio.pos.ingredient.binding.IngredientFormBindingImpl;
import com.eldevio.pos.ingredient.binding.IngredientListBindingImpl;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Keys are layout resource ids and values are the local indices switched on below. Because
     * SparseIntArray.get returns 0 for a missing key, 0 means the layout does not belong to this
     * mapper.
     */
    private static final SparseIntArray layoutIdMap = new SparseIntArray(2);

    static {
        layoutIdMap.put(LayoutRes.activityLayout, 1);
        layoutIdMap.put(LayoutRes.bottomSheetLayout, 2);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        // Only the data-binding library's base-adapter mapper is declared.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // A layout that is not in the map reads as 0, so the method skips the switch and returns
        // null.
        int localizedLayoutId = layoutIdMap.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();

            if (tag == null) throw new RuntimeException("view must have a tag");
            switch (localizedLayoutId) {
                case 1: {
                    // The tag must equal the generated tag string exactly, including the _0
                    // suffix. A different tag on a known layout throws instead of returning null.
                    if ("layout/activity_ingredient_management_0".equals(tag)) {
                        return new IngredientListBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_ingredient_management is invalid. Received: " + tag);
                }
                case 2: {
                    if ("layout/fragment_add_ingredient_0".equals(tag)) {
                        return new IngredientFormBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_add_ingredient is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // Neither layout is bound from several root views. Even for a known layout with a tagged
        // first view, this variant only checks the tag and then returns null.
        if (views == null || views.length == 0) return null;
        int localizedLayoutId = layoutIdMap.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = views[0].getTag();

            if (tag == null) throw new RuntimeException("view must have a tag");

        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag maps to 0, the same value as an unknown tag.
        if (tag == null) {
            return 0;
        }
        switch (tag) {
            case "layout/activity_ingredient_management_0":
                return LayoutRes.activityLayout;
            case "layout/fragment_add_ingredient_0":
                return LayoutRes.bottomSheetLayout;
        }
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // These layouts declare no variables.
        return null;
    }
}
