/*
 * Concrete binding for the incomplete-items layout: a static table maps view IDs to slots,
 * mapBindings fills a 14-slot array from the root, and the constructor casts each slot into a
 * field. The layout has no variables or observed fields, so the dirty-flag bookkeeping only
 * records whether a binding pass is still pending. Construction calls invalidateAll, which sets
 * the flag and requests a rebind; executeBindings later just clears it.
 */
package com.eldevio.pos.common.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.eldevio.pos.common.R;

public class FragmentIncompleteItemsBindingImpl extends FragmentIncompleteItemsBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;

        // Slots 3 to 13 are found by view ID; slots 0, 1 and 2 (the root, the container and the
        // empty-reports view) are absent from this table.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.L2, 3);
        sViewsWithIds.put(R.id.g, 4);
        sViewsWithIds.put(R.id.F2, 5);
        sViewsWithIds.put(R.id.k2, 6);
        sViewsWithIds.put(R.id.l2, 7);

        sViewsWithIds.put(R.id.J, 8);
        sViewsWithIds.put(R.id.R, 9);
        sViewsWithIds.put(R.id.a1, 10);
        sViewsWithIds.put(R.id.d3, 11);
        sViewsWithIds.put(R.id.b2, 12);
        sViewsWithIds.put(R.id.q, 13);
    }

    // views
    @NonNull
    public final RelativeLayout rootLayout;
    public final EmptyReportsViewBinding emptyReports;


    /**
     * Starts with every bit set; invalidateAll narrows it to the single bit 1, and executeBindings
     * resets it to 0.
     */
    public long dirtyFlags = -1L;
    public FragmentIncompleteItemsBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The array size 14 is one past the highest slot index, 13.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    public FragmentIncompleteItemsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast slot must sit at the matching position of the superclass constructor, e.g.
        // bindings[4] becomes icon and bindings[11] becomes subtitleText.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[4]
                , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[13]
                , (android.widget.RelativeLayout) bindings[8]
                , (android.widget.LinearLayout) bindings[9]
                , (android.widget.FrameLayout) bindings[1]
                , (android.widget.ImageView) bindings[10]
                , (androidx.recyclerview.widget.RecyclerView) bindings[12]
                , (com.eldevio.pos.common.ui.ZEditView) bindings[7]
                , (android.widget.ImageView) bindings[6]
                , (android.widget.TextView) bindings[5]
                , (androidx.appcompat.widget.Toolbar) bindings[3]
                , (android.widget.TextView) bindings[11]
        );

        // Bind layouts
        this.container.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Slot 2 may be null, in which case emptyReports stays null instead of being bound.
        Object emptyReports =  bindings[2];
        this.emptyReports =
                emptyReports !=null ? EmptyReportsViewBinding.bind((View) emptyReports): null;

        setRootTag(root);
        invalidateAll();
    }


    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // The layout declares no variables, so every variable is taken as set.
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

}
