/*
 * Binds a modifier row with three views: a RelativeLayout root in slot 0 and two TextViews in
 * slots 1 and 2. The constructor maps them, clears the root tag and calls v, which marks
 * dirtyFlags and calls C. k clears the flag and t reports it.
 */
package com.eldevio.pos.salescounter.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class SaleItemModifierItemBindingImpl extends SaleItemModifierItemBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * y3 and z3 fill slots 1 and 2, which become the two TextView arguments.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(com.eldevio.pos.salescounter.R.id.y3, 1);
        sViewsWithIds.put(com.eldevio.pos.salescounter.R.id.z3, 2);
    }
    public SaleItemModifierItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The 3 is the slot count for indices 0 to 2.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public SaleItemModifierItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.RelativeLayout) bindings[0]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[2]
        );
        // rootLayout, slot 0, is the only tagged view, so it is the only one whose tag is cleared.
        this.rootLayout.setTag(null);
        setRootTag(root);
        v();
    }
    @Override
    public void k() {
        synchronized(this) {
            dirtyFlags = 0;
        }
    }
    @Override
    public boolean t() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void v() {
        synchronized(this) {
            // Sets the single dirty state, which k later resets to 0.
            dirtyFlags = 0x1L;
        }
        C();
    }

    // dirty flag
    public long dirtyFlags = -1;
    @Override
    public boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        return true;
    }
}
