/*
 * Concrete binding for the customer search layout. It resolves six ids plus the root from the
 * inflated tree and passes them to CustomerSearchBinding, whose fields the list fragment uses.
 * Like the card binding, it binds no variables, so its single dirty bit only records that a rebind
 * was requested between invalidateAll and executeBindings.
 */
package com.eldevio.pos.customer.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class CustomerSearchLayoutBinding extends CustomerSearchBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is reserved for the root view, so these six ids fill slots 1 to 6 of a 7-slot
        // array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.eldevio.pos.customer.R.id.rootB, 1);
        sViewsWithIds.put(com.eldevio.pos.customer.R.id.backIcon, 2);
        sViewsWithIds.put(com.eldevio.pos.customer.R.id.searchInput, 3);
        sViewsWithIds.put(com.eldevio.pos.customer.R.id.searchButton, 4);
        sViewsWithIds.put(com.eldevio.pos.customer.R.id.emptyText, 5);
        sViewsWithIds.put(com.eldevio.pos.customer.R.id.customer_list, 6);
    }

    public CustomerSearchLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private CustomerSearchLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root in slot 0 becomes searchLayout, while the view with id rootB in slot 1 goes to
        // the last argument. The other casts follow the super constructor's order, not the slot
        // order.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.EditText) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[4]
            , (android.widget.RelativeLayout) bindings[1]
            );
        // searchLayout is the root here, so this clears the root's tag before setRootTag attaches
        // the binding.
        this.searchLayout.setTag(null);
        setRootTag(root);
        // Sets the single dirty bit and schedules a rebind.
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no expressions to evaluate, so executing only clears the flag and
            // hasPendingBindings turns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // Any id is accepted and the value is discarded.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
