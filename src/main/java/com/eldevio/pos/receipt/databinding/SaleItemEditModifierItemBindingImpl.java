/*
 * Binds the sale item modifier row. mapBindings fills a three-slot array: slot 0 holds the root
 * and slots 1 and 2 hold the text views with ids M0 and N0. Because the superclass keeps the root
 * as rootLayout, no separate root field is needed here. With no variables, dirtyFlags alone tracks
 * pending rebinds, executeBindings just clears it, and invalidateAll sets it and asks for a
 * rebind.
 */
package com.eldevio.pos.receipt.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.eldevio.pos.receipt.R;

public  class SaleItemEditModifierItemBindingImpl extends SaleItemEditModifierItemBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The slot numbers decide which text view becomes titleText (1) and which becomes
        // subtitleText (2).
        sViewsWithIds.put(R.id.M0, 1);
        sViewsWithIds.put(R.id.N0, 2);
    }

    public SaleItemEditModifierItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The size 3 is the root plus the two mapped text views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public SaleItemEditModifierItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is cast to RelativeLayout and passed as rootLayout, so the constructor needs the
        // root to be that type.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // rootLayout is already set by the superclass constructor, so it can be used here.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for every id even though no variable exists to store it.
        return true;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
                dirtyFlags = 0;
        }

    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting 1 before requestRebind means hasPendingBindings is true until
                // executeBindings runs.
                dirtyFlags = 1;
        }
        requestRebind();
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    // dirty flag
    public  long dirtyFlags = 0xffffffffffffffffL;
}
