/*
 * Maps the views of a list-item layout, a checkbox and two text views, into
 * ModifierSelectListItemBinding. There are no bound variables. sViewsWithIds places the three
 * views with IDs in slots 1 to 3 of a four-slot array with the root in slot 0. The superclass
 * receives the checkbox from slot 3, then slots 2 and 1, while the root RelativeLayout stays as
 * mboundView0. The one dirty bit is set by invalidateAll, which also requests a rebind, and
 * executeBindings only clears it.
 */
package com.eldevio.pos.receiptsaudi.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.eldevio.pos.receiptsaudi.R;

public class ModifierSelectListItemBindingImpl extends ModifierSelectListItemBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.f2, 1);
        sViewsWithIds.put(R.id.S1, 2);
        sViewsWithIds.put(R.id.E, 3);
    }
    // views
    public final android.widget.RelativeLayout mboundView0;

    public ModifierSelectListItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The slot count of 4 must match the three registered IDs plus the root, or the casts
        // below would read the wrong slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public ModifierSelectListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any variable id is reported as accepted, though no value is kept.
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
