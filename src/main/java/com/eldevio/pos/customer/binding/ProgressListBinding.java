/*
 * Binds a list layout rooted at a FrameLayout to AbstractListBinding's RecyclerView, loading bar
 * and empty-state fields. The public constructor maps four ids to slots 1 to 4, and the private
 * one passes them up and keeps slot 0 as rootFrame. No variables are bound, so the dirty flag only
 * tracks the rebind requested at construction and by invalidateAll.
 */
package com.eldevio.pos.customer.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.eldevio.pos.customer.CustomerIds;

public class ProgressListBinding extends AbstractListBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(CustomerIds.itemList, 1);
        sViewsWithIds.put(CustomerIds.loadingBar, 2);
        sViewsWithIds.put(CustomerIds.emptyLayout, 3);
        sViewsWithIds.put(CustomerIds.emptyIcon, 4);
    }
    // views
    private final FrameLayout rootFrame;
    // pending rebind state
    private long mDirtyFlags = -1L;
    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    public ProgressListBinding(DataBindingComponent bindingComponent, View root) {
        // 5 slots: four ids plus the root FrameLayout at slot 0.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ProgressListBinding(DataBindingComponent bindingComponent, View root,
                                Object[] bindings) {
        // Slots are passed in descending order, 4 to 1, to match the superclass parameters
        // emptyIcon, emptyLayout, progressBar and recyclerView.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[4]
                , (android.widget.RelativeLayout) bindings[3]
                , (android.widget.ProgressBar) bindings[2]
                , (androidx.recyclerview.widget.RecyclerView) bindings[1]
        );
        // Slot 0 never reaches the superclass; it is kept here and its tag is cleared after
        // mapping.
        this.rootFrame = (android.widget.FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
