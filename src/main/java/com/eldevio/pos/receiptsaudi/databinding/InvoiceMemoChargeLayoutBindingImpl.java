/*
 * Maps the views of one layout into the typed fields of InvoiceMemoChargeLayoutBinding; no
 * variables are bound. sViewsWithIds gives three views with IDs slots 1 to 3, and mapBindings
 * fills a four-slot array whose slot 0 is the root. The array is handed to the superclass in the
 * order 3, 2, 1, and slot 0 is kept as mboundView0. The dirty-flag methods only track whether a
 * rebind is pending, and executeBindings writes nothing to the views.
 */
package com.eldevio.pos.receiptsaudi.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.eldevio.pos.receiptsaudi.R;

public class InvoiceMemoChargeLayoutBindingImpl extends InvoiceMemoChargeLayoutBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.h2, 1);
        sViewsWithIds.put(R.id.c2, 2);
        sViewsWithIds.put(R.id.n1, 3);
    }
    // views
    public final android.widget.RelativeLayout mboundView0;

    public InvoiceMemoChargeLayoutBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The 4 is the slot count: the root plus the three IDs registered above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public InvoiceMemoChargeLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.RelativeLayout) bindings[1]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
                mDirtyFlags = 0;
        }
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
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
