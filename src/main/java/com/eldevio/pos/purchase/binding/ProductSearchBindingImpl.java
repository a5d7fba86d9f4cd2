/*
 * Binds the product search layout. It maps five view ids to slots 1 to 5, lets mapBindings fill a
 * six-slot array whose slot 0 is the RelativeLayout root, and passes the cast slots to the base
 * constructor. There are no expressions to rebind: invalidateAll marks the binding dirty and
 * requests a rebind, and executeBindings only resets the flag.
 */
package com.eldevio.pos.purchase.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ProductSearchBindingImpl extends ProductSearchBinding  {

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
        sViewsWithIds.put(com.eldevio.pos.purchase.PurchaseResourceIds.resultList, 5);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootView;

    public ProductSearchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ProductSearchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots go in by parameter position, not slot order: 4 back, 3 clear, 5 results, 2 search
        // field, 1 header. Swapping the two ImageView casts would still compile but would swap the
        // back and clear views.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.EditText) bindings[2]
            , (android.widget.RelativeLayout) bindings[1]
            );
        this.rootView = (android.widget.RelativeLayout) bindings[0];
        this.rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reading dirtyFlags under the same lock that invalidateAll and executeBindings use keeps
        // the answer consistent when a rebind is requested from another thread.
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
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable fields are registered (the local field count is 0),
        // so no field change can call for a rebind.
        return false;
    }
}
