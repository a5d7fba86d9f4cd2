/*
 * Binds the supplier picker layout. Seven view ids are mapped to slots 1 to 7, mapBindings fills
 * an eight-slot array rooted at a RelativeLayout in slot 0, and the constructor casts the slots
 * into the base constructor's parameter order. There are no expressions, so invalidateAll,
 * hasPendingBindings and executeBindings only set, test and clear the dirty flag.
 */
package com.eldevio.pos.purchase.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SupplierPickerBindingImpl extends SupplierPickerBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.eldevio.pos.purchase.PurchaseResourceIds.headerLayout, 1);
        sViewsWithIds.put(com.eldevio.pos.purchase.PurchaseResourceIds.searchInput, 2);
        sViewsWithIds.put(com.eldevio.pos.purchase.PurchaseResourceIds.clearButton, 3);
        sViewsWithIds.put(com.eldevio.pos.purchase.PurchaseResourceIds.backButton, 4);
        sViewsWithIds.put(com.eldevio.pos.purchase.PurchaseResourceIds.searchCard, 5);
        sViewsWithIds.put(com.eldevio.pos.purchase.PurchaseResourceIds.searchBarLayout, 6);
        sViewsWithIds.put(com.eldevio.pos.purchase.PurchaseResourceIds.resultList, 7);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootView;

    public SupplierPickerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: the root plus ids 1 to 7, with the result list at slot 7 as the highest
        // index read.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private SupplierPickerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The two RelativeLayout casts at the end (slots 6 and 1) share a type, so exchanging them
        // would compile yet hand the base class the other layout in each field.
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (android.widget.EditText) bindings[2]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[1]
            );
        this.rootView = (android.widget.RelativeLayout) bindings[0];
        this.rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Sets a single bit rather than all ones; any nonzero value makes
                // hasPendingBindings return true until executeBindings runs.
                dirtyFlags = 0x1L;
        }
        requestRebind();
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
    protected void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0L;
        }
    }

    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // Any variable id is accepted and its value discarded, leaving the views unchanged.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
