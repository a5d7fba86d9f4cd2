/*
 * Creates the purchase summary binding from an inflated view tree with a FrameLayout root.
 * mapBindings fills an 11-slot array using the id table, with slot 0 holding the root. The private
 * constructor casts the slots and passes them to the parent in order. No variables are bound, so
 * the remaining methods only manage a single pending-rebind flag.
 */
package com.eldevio.pos.purchase.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

public class PurchaseSummaryBindingImpl extends PurchaseSummaryBinding  {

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
        sViewsWithIds.put(com.eldevio.pos.purchase.PurchaseResourceIds.summaryLoadingBar, 5);
        sViewsWithIds.put(com.eldevio.pos.purchase.PurchaseResourceIds.emptyLayout, 6);
        sViewsWithIds.put(com.eldevio.pos.purchase.PurchaseResourceIds.summaryItemsList, 7);
        sViewsWithIds.put(com.eldevio.pos.purchase.PurchaseResourceIds.titleText, 8);
        sViewsWithIds.put(com.eldevio.pos.purchase.PurchaseResourceIds.addFab, 9);
        sViewsWithIds.put(com.eldevio.pos.purchase.PurchaseResourceIds.frameLayout, 10);
    }
    // views
    private final FrameLayout mRootLayout;

    public PurchaseSummaryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The size 11 is the root slot plus the highest index, 10.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private PurchaseSummaryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The emptyLayout id maps to slot 6, and that view is passed in the contentLayout
        // position, so it does not appear under its own id name.
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[2]
            , (android.widget.FrameLayout) bindings[10]
            , (ru.dimorinny.floatingtextbutton.FloatingTextButton) bindings[9]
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
        // Ties this binding to the root view after the root's tag is cleared.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // 0x1 is the only bit used; any nonzero value means a rebind is pending.
            mDirtyFlags = 0x1L;
        }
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
            // Clearing the flag to 0 completes the rebind, since no view takes data from an
            // expression.
            mDirtyFlags = 0x0L;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        return true;
    }

    /**
     * Returns false because, with zero observable fields, no change needs a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
