/*
 * Binds the receipt history row layout, which maps only its root view. Construction clears the
 * root's layout tag, registers this binding as the root tag and requests a rebind. executeBindings
 * then only zeroes the dirty flag, as there are no variables or observed fields.
 */
package com.eldevio.pos.receipt.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Binding for layout item_receipt_history: no variables, so binding only clears the dirty flag.
 */
public class ReceiptHistoryItemBindingImpl extends ReceiptHistoryItemBinding {

    public ReceiptHistoryItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // With a count of 1 and a null include list and id map, bindings[0] is the root and
        // nothing else is looked up.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }
    private ReceiptHistoryItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        ((View) bindings[0]).setTag(null);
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so no field change ever marks the binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
