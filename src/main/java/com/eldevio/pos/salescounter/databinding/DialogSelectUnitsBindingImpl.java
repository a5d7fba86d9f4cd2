/*
 * Binds a layout whose root is a NestedScrollView holding five id-mapped views, among them a
 * RecyclerView and an AppCompatButton. mapBindings fills a 6-slot array. Slots 1 to 5 go to the
 * superclass, and slot 0 stays here as the root. A single dirty-flag word tracks pending work: v()
 * sets it, t() tests it and k() clears it, each under the instance lock.
 */
package com.eldevio.pos.salescounter.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.eldevio.pos.salescounter.R;

public class DialogSelectUnitsBindingImpl extends DialogSelectUnitsBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Five entries plus the root's slot 0 give the 6 passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.u6, 1);
        sViewsWithIds.put(R.id.E3, 2);
        sViewsWithIds.put(R.id.I0, 3);
        sViewsWithIds.put(R.id.G3, 4);
        sViewsWithIds.put(R.id.K4, 5);
    }
    // views
    @NonNull
    public final androidx.core.widget.NestedScrollView mboundView0;

    public DialogSelectUnitsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public DialogSelectUnitsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Example: slot 3 is cast to ImageView and goes first, and slot 5 is cast to RecyclerView
        // and goes fourth. The order must match the superclass parameters.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatButton) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.RelativeLayout) bindings[1]
            );
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after the field initializer, so its write of 1 stands and a binding is pending.
        v();
    }

    @Override
    public void v() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        C();
    }

    @Override
    public boolean t() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }


    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    public void k() {
        synchronized(this) {
            mDirtyFlags = 0x0L;
            return;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        return true;
    }
}
