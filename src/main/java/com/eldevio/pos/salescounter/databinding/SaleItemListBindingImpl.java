/*
 * Binds one sale item row layout into 16 views, one per slot, with the RelativeLayout root in slot
 * 0. No data is bound. The constructor maps the views, clears the root tag, registers the binding
 * on the root and calls v. v sets dirtyFlags to 1 before calling C, k resets it and t tests it.
 * All three hold the object's lock while they touch the flag.
 */
package com.eldevio.pos.salescounter.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class SaleItemListBindingImpl extends SaleItemListBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 15 are assigned by id. Only the root, slot 0, is left to tag lookup. q6 maps to
     * slot 1, passed as a TextView, and t6 maps to slot 2, passed as an ImageView.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(com.eldevio.pos.salescounter.R.id.q6, 1);
        sViewsWithIds.put(com.eldevio.pos.salescounter.R.id.t6, 2);
        sViewsWithIds.put(com.eldevio.pos.salescounter.R.id.L, 3);
        sViewsWithIds.put(com.eldevio.pos.salescounter.R.id.Q0, 4);
        sViewsWithIds.put(com.eldevio.pos.salescounter.R.id.O0, 5);
        sViewsWithIds.put(com.eldevio.pos.salescounter.R.id.z7, 6);
        sViewsWithIds.put(com.eldevio.pos.salescounter.R.id.R1, 7);
        sViewsWithIds.put(com.eldevio.pos.salescounter.R.id.K, 8);
        sViewsWithIds.put(com.eldevio.pos.salescounter.R.id.A3, 9);
        sViewsWithIds.put(com.eldevio.pos.salescounter.R.id.e1, 10);
        sViewsWithIds.put(com.eldevio.pos.salescounter.R.id.f1, 11);
        sViewsWithIds.put(com.eldevio.pos.salescounter.R.id.g1, 12);
        sViewsWithIds.put(com.eldevio.pos.salescounter.R.id.N3, 13);
        sViewsWithIds.put(com.eldevio.pos.salescounter.R.id.W5, 14);
        sViewsWithIds.put(com.eldevio.pos.salescounter.R.id.I7, 15);
    }
    public SaleItemListBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 16 slots cover indices 0 to 15. A new id beyond slot 15 also requires raising this
        // count.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    public SaleItemListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[8]
                , (android.widget.RelativeLayout) bindings[3]
                , (android.widget.TextView) bindings[5]
                , (android.widget.LinearLayout) bindings[4]
                , (android.widget.RelativeLayout) bindings[10]
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[12]
                , (android.widget.TextView) bindings[7]
                , (androidx.recyclerview.widget.RecyclerView) bindings[9]
                , (android.widget.RelativeLayout) bindings[13]
                , (android.widget.RelativeLayout) bindings[0]
                , (android.widget.TextView) bindings[14]
                , (android.widget.TextView) bindings[1]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.TextView) bindings[6]
                , (android.view.View) bindings[15]
        );
        // rootLayout is the superclass field that receives slot 0, the one view found by tag. That
        // tag is no longer needed after mapping.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // v marks the binding dirty as the last step of construction.
        v();
    }
    @Override
    public void k() {
        synchronized(this) {
            // Nothing is recomputed, so completing a rebind only resets the flag.
            dirtyFlags = 0;
        }
    }
    @Override
    public boolean t() {
        synchronized(this) {
            // Reads the flag inside the lock so it sees the latest write from v or k.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void v() {
        synchronized(this) {
            // Always writes 1, whatever the previous value.
            dirtyFlags = 0x1L;
        }
        C();
    }

    // dirty flag
    public long dirtyFlags = -1;
    @Override
    public boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        // No observable fields were registered, so this returns false.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        return true;
    }
}
