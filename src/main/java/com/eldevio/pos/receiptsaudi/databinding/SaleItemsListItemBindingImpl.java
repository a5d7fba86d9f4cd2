/*
 * Maps the fourteen views of a sale-item row into SaleItemsListItemBinding without binding any
 * variables. sViewsWithIds numbers the views with IDs 1 to 14, mapBindings fills a 15-slot array
 * with the root in slot 0, and the constructor casts each slot to its view type and passes them to
 * the superclass in its own field order. The root becomes rootLayout. As with the other row
 * bindings, only one dirty bit tracks pending rebinds, and executeBindings clears it without
 * writing to any view.
 */
package com.eldevio.pos.receiptsaudi.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.eldevio.pos.receiptsaudi.R;

public class SaleItemsListItemBindingImpl extends SaleItemsListItemBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.f2, 1);
        sViewsWithIds.put(R.id.o, 2);
        sViewsWithIds.put(R.id.K, 3);
        sViewsWithIds.put(R.id.J, 4);
        sViewsWithIds.put(R.id.p2, 5);
        sViewsWithIds.put(R.id.e0, 6);
        sViewsWithIds.put(R.id.n, 7);
        sViewsWithIds.put(R.id.W0, 8);
        sViewsWithIds.put(R.id.Q, 9);
        sViewsWithIds.put(R.id.R, 10);
        sViewsWithIds.put(R.id.S, 11);
        sViewsWithIds.put(R.id.c1, 12);
        sViewsWithIds.put(R.id.Q1, 13);
        sViewsWithIds.put(R.id.z2, 14);
    }

    public SaleItemsListItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 15 slots cover the root plus fourteen IDs; adding an ID here needs a matching slot count
        // and constructor argument.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    public SaleItemsListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the superclass field order, not slot order. For example, slot 7
        // comes first and slot 0 is passed as the root RelativeLayout. Slot 14 is cast only to
        // View, so any view type fits there.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[7]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.view.View) bindings[14]
            );
        // The root is reached through the superclass rootLayout field, so its tag is cleared
        // before setRootTag attaches this binding.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id, but the value is discarded.
        return true;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
                mDirtyFlags = 0;
        }
    }
    /**
     * Pending until executeBindings runs after the constructor's invalidateAll or a later call to
     * it.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
