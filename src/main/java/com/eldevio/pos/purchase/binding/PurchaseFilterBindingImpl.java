/*
 * Creates the purchase filter binding from an inflated view tree whose root is a RelativeLayout.
 * mapBindings collects the views listed in the id table into a 15-slot array. The private
 * constructor casts those slots and forwards them to the parent in parameter order. The layout has
 * no variables, so the remaining methods only set and clear a single pending-rebind flag.
 */
package com.eldevio.pos.purchase.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

public class PurchaseFilterBindingImpl extends PurchaseFilterBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // view id -> index in the bindings array
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.eldevio.pos.purchase.PurchaseResourceIds.bottomContainer, 1);
        sViewsWithIds.put(com.eldevio.pos.purchase.PurchaseResourceIds.filterEmptyText, 2);
        sViewsWithIds.put(com.eldevio.pos.purchase.PurchaseResourceIds.iconImage, 3);
        sViewsWithIds.put(com.eldevio.pos.purchase.PurchaseResourceIds.valueCard, 4);
        sViewsWithIds.put(com.eldevio.pos.purchase.PurchaseResourceIds.labelRow, 5);
        sViewsWithIds.put(com.eldevio.pos.purchase.PurchaseResourceIds.listContainer, 6);
        sViewsWithIds.put(com.eldevio.pos.purchase.PurchaseResourceIds.textView, 7);
        sViewsWithIds.put(com.eldevio.pos.purchase.PurchaseResourceIds.filterSearchInput, 8);
        sViewsWithIds.put(com.eldevio.pos.purchase.PurchaseResourceIds.searchLayout, 9);
        sViewsWithIds.put(com.eldevio.pos.purchase.PurchaseResourceIds.subtitleText, 10);
        sViewsWithIds.put(com.eldevio.pos.purchase.PurchaseResourceIds.typeSpinner, 11);
        sViewsWithIds.put(com.eldevio.pos.purchase.PurchaseResourceIds.filterSaveButton, 12);
        sViewsWithIds.put(com.eldevio.pos.purchase.PurchaseResourceIds.applyButton, 13);
        sViewsWithIds.put(com.eldevio.pos.purchase.PurchaseResourceIds.filterList, 14);
    }
    // views
    private final RelativeLayout mRootLayout;

    public PurchaseFilterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The size 15 covers the root at slot 0 plus indices up to 14.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private PurchaseFilterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // For example, typeSpinner maps to 11, so bindings[11] is cast to Spinner and passed in
        // the typeSpinner position. If the layout uses a different widget type, the cast throws
        // ClassCastException here.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatButton) bindings[12]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[5]
            , (androidx.cardview.widget.CardView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (android.widget.Spinner) bindings[11]
            , (android.widget.EditText) bindings[8]
            , (androidx.appcompat.widget.AppCompatButton) bindings[13]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.RelativeLayout) bindings[1]
            );
        this.mRootLayout = (android.widget.RelativeLayout) bindings[0];
        this.mRootLayout.setTag(null);
        // Registers this binding on the root view after the root's tag is cleared, so the view can
        // be mapped back to the binding.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work until executeBindings resets the flag to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is all a rebind does, because no views are bound to data.
            mDirtyFlags = 0x0L;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
