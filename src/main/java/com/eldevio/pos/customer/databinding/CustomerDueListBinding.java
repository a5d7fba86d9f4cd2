/*
 * Maps the customer_due_list layout onto typed fields. The constructor has mapBindings gather the
 * root and the three id-listed views into an array, casts each slot into its field, then marks the
 * binding dirty. The layout declares no variables or observed fields, so a rebind only clears the
 * dirty flag and touches no view.
 */
package com.eldevio.pos.customer.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.eldevio.pos.R;

/**
 * Binding of the customer_due_list layout: the views it names, found by id.
 */
public class CustomerDueListBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The number given to each id is its slot in the array mapBindings fills. Slot 0 is the
        // root, so ids start at 1, and the size passed to mapBindings is one more than the highest
        // slot, here 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.empty_layout, 1);
        sViewsWithIds.put(R.id.loading_bar, 2);
        sViewsWithIds.put(R.id.item_list, 3);
    }

    @NonNull
    public final android.widget.RelativeLayout emptyView;

    @NonNull
    public final android.widget.ProgressBar loadingView;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public CustomerDueListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private CustomerDueListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // Casts follow the slot numbers above: item_list takes slot 3 and so lands in
        // recyclerView. A view of another type under that id fails here with ClassCastException.
        this.emptyView = (android.widget.RelativeLayout) bindings[1];
        this.loadingView = (android.widget.ProgressBar) bindings[2];
        this.recyclerView = (androidx.recyclerview.widget.RecyclerView) bindings[3];
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}
