/*
 * Binds a card layout whose root is a FrameLayout, finding eight child views by id and handing
 * them to AbstractCardListBinding. It binds no variables: the dirty flag only records that a
 * rebind was requested. invalidateAll sets it, executeBindings clears it, and hasPendingBindings
 * reports true from the first call until the second.
 */
package com.eldevio.pos.customer.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class CustomerCardBinding extends AbstractCardListBinding {

    /**
     * There are no included layouts, so mapBindings only has to resolve the ids listed below.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Each id maps to its slot in the bindings array. Slot 0 is the root, so the array built
        // in the constructor has nine entries, 0 to 8.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.eldevio.pos.customer.R.id.customer_list, 1);
        sViewsWithIds.put(com.eldevio.pos.customer.R.id.cardView, 2);
        sViewsWithIds.put(com.eldevio.pos.customer.R.id.cardTitle, 3);
        sViewsWithIds.put(com.eldevio.pos.customer.R.id.progressBar, 4);
        sViewsWithIds.put(com.eldevio.pos.customer.R.id.emptyText, 5);
        sViewsWithIds.put(com.eldevio.pos.customer.R.id.emptyImage, 6);
        sViewsWithIds.put(com.eldevio.pos.customer.R.id.emptyMessage, 7);
        sViewsWithIds.put(com.eldevio.pos.customer.R.id.actionButton, 8);
    }

    // views
    private final FrameLayout rootView;

    public CustomerCardBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated view tree and fills a 9-slot array. An id absent from the
        // layout leaves its slot null, and the casts below pass that null on.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private CustomerCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The super constructor's parameter order differs from the slot order: the button in slot
        // 8 comes first and the RecyclerView in slot 1 comes last. The local field count is 0
        // because nothing is observed.
        super(bindingComponent, root, 0
            , (AppCompatButton) bindings[8]
            , (TextView) bindings[3]
            , (CardView) bindings[2]
            , (ImageView) bindings[6]
            , (android.widget.RelativeLayout) bindings[5]
            , (TextView) bindings[7]
            , (android.widget.ProgressBar) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        this.rootView = (FrameLayout) bindings[0];
        // Clears the root view's tag before setRootTag attaches this binding to root.
        this.rootView.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules a rebind, so hasPendingBindings reports true until
        // the first executeBindings.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag bit; with no variables there is nothing finer to track.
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
            // Only clears the flag; no view is updated because the layout has no bound
            // expressions.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // Accepts any variable id and ignores the value.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change ever triggers a rebind.
        return false;
    }
}
