/*
 * Binds the receipt history bottom sheet. mapBindings fills a four-slot array: slot 0 holds the
 * root LinearLayout, and slots 1 to 3 hold the views listed in sViewsWithIds. The second
 * constructor casts slots 1 to 3 to RelativeLayout, ImageView and RecyclerView and hands them to
 * the superclass, keeping the root here. No variables exist, so the dirty flag only tracks whether
 * a rebind was requested, and executeBindings simply clears it.
 */
package com.eldevio.pos.receipt.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.pos.receipt.R;

public  class ReceiptHistoryBottomSheetBindingImpl extends ReceiptHistoryBottomSheetBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each id maps to the array slot the constructor reads; slot 0 is left for the root view.
        sViewsWithIds.put(R.id.U1, 1);
        sViewsWithIds.put(R.id.L, 2);
        sViewsWithIds.put(R.id.i1, 3);
    }
    @NonNull
    public final android.widget.LinearLayout mboundView0;

    public ReceiptHistoryBottomSheetBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The size 4 is the root plus the three ids registered above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public ReceiptHistoryBottomSheetBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments go in the superclass's parameter order, not slot order: slot 2
        // (ImageView), then slot 3 (RecyclerView), then slot 1 (RelativeLayout).
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (RecyclerView) bindings[3]
            , (android.widget.RelativeLayout) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any id without storing anything, because this binding declares no variables.
        return true;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
                // Nothing is bound to the views, so running the bindings only marks them clean.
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
                // requestRebind schedules executeBindings, which brings dirtyFlags back to 0.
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
