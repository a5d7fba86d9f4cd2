/*
 * Creates the purchase list binding from an inflated view tree with a FrameLayout root.
 * mapBindings fills a 12-slot array, with the root at slot 0 and the views named in the id table
 * at their indices. The private constructor casts those slots and passes them on in parameter
 * order. The layout has no variables, so the flag methods only track the first pending rebind.
 */
package com.eldevio.pos.purchase.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

public class PurchaseListBindingImpl extends PurchaseListBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // view id -> index in the bindings array
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.eldevio.pos.purchase.PurchaseResourceIds.coordinatorLayout, 1);
        sViewsWithIds.put(com.eldevio.pos.purchase.PurchaseResourceIds.appBarLayout, 2);
        sViewsWithIds.put(com.eldevio.pos.purchase.PurchaseResourceIds.appToolbar, 3);
        sViewsWithIds.put(com.eldevio.pos.purchase.PurchaseResourceIds.emptyText, 4);
        sViewsWithIds.put(com.eldevio.pos.purchase.PurchaseResourceIds.listLoadingBar, 5);
        sViewsWithIds.put(com.eldevio.pos.purchase.PurchaseResourceIds.emptyLayout, 6);
        sViewsWithIds.put(com.eldevio.pos.purchase.PurchaseResourceIds.listItemsList, 7);
        sViewsWithIds.put(com.eldevio.pos.purchase.PurchaseResourceIds.titleText, 8);
        sViewsWithIds.put(com.eldevio.pos.purchase.PurchaseResourceIds.addFab, 9);
        sViewsWithIds.put(com.eldevio.pos.purchase.PurchaseResourceIds.checkoutFab, 10);
        sViewsWithIds.put(com.eldevio.pos.purchase.PurchaseResourceIds.frameLayout, 11);
    }
    // views
    private final FrameLayout mRootLayout;

    public PurchaseListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The size 12 is the root slot plus the highest index, 11.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private PurchaseListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // For example, addFab maps to 9 and checkoutFab to 10. Swapping those indices would swap
        // the two buttons without any error, since both casts succeed.
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[2]
            , (android.widget.FrameLayout) bindings[11]
            , (ru.dimorinny.floatingtextbutton.FloatingTextButton) bindings[9]
            , (ru.dimorinny.floatingtextbutton.FloatingTextButton) bindings[10]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[1]
            , (android.widget.ProgressBar) bindings[5]
            , (android.widget.RelativeLayout) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (androidx.appcompat.widget.Toolbar) bindings[3]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[4]
            );
        this.mRootLayout = (android.widget.FrameLayout) bindings[0];
        this.mRootLayout.setTag(null);
        // Ties this binding to the root view once the root's tag has been cleared.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        // Leaves executeBindings to the library's scheduling instead of running it immediately.
        requestRebind();
    }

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
    protected void executeBindings() {
        synchronized(this) {
            // Resetting the flag to 0 is the whole rebind, and it makes hasPendingBindings return
            // false.
            mDirtyFlags = 0x0L;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // Ignores the value and returns true for any variable id.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
