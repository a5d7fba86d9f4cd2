/*
 * Binds a variant unit entry card into 13 views, with the CardView root in slot 0 and slots 1 to
 * 12 found by id. No variables or expressions are bound. The constructor clears the root tag,
 * stores the binding on the root and calls v. v sets dirtyFlags and then calls C, k clears the
 * flag and t reports whether it is nonzero. All three lock on the instance.
 */
package com.eldevio.pos.salescounter.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class VariantUnitEntryBindingImpl extends VariantUnitEntryBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 12 are found by id. For example, t1 maps to slot 12, which reaches the superclass
     * as a FractionEditText, and W5 maps to slot 9, an AppCompatEditText.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(com.eldevio.pos.salescounter.R.id.R4, 1);
        sViewsWithIds.put(com.eldevio.pos.salescounter.R.id.g4, 2);
        sViewsWithIds.put(com.eldevio.pos.salescounter.R.id.h5, 3);
        sViewsWithIds.put(com.eldevio.pos.salescounter.R.id.z7, 4);
        sViewsWithIds.put(com.eldevio.pos.salescounter.R.id.O0, 5);
        sViewsWithIds.put(com.eldevio.pos.salescounter.R.id.s4, 6);
        sViewsWithIds.put(com.eldevio.pos.salescounter.R.id.X5, 7);
        sViewsWithIds.put(com.eldevio.pos.salescounter.R.id.Z0, 8);
        sViewsWithIds.put(com.eldevio.pos.salescounter.R.id.W5, 9);
        sViewsWithIds.put(com.eldevio.pos.salescounter.R.id.S1, 10);
        sViewsWithIds.put(com.eldevio.pos.salescounter.R.id.u1, 11);
        sViewsWithIds.put(com.eldevio.pos.salescounter.R.id.t1, 12);
    }
    public VariantUnitEntryBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The 13 is one more than the highest slot index, 12.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    public VariantUnitEntryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameters, so slot 12 comes fourth and slot 4 comes
        // last. Keep both orders in step when editing.
        super(bindingComponent, root, 0
                , (androidx.cardview.widget.CardView) bindings[0]
                , (android.widget.TextView) bindings[5]
                , (android.widget.ImageView) bindings[8]
                , (com.eldevio.pos.common.ui.FractionEditText) bindings[12]
                , (android.widget.RelativeLayout) bindings[11]
                , (android.widget.ImageView) bindings[10]
                , (android.widget.TextView) bindings[2]
                , (android.widget.RelativeLayout) bindings[6]
                , (android.widget.RelativeLayout) bindings[1]
                , (android.widget.ImageView) bindings[3]
                , (androidx.appcompat.widget.AppCompatEditText) bindings[9]
                , (android.widget.LinearLayout) bindings[7]
                , (android.widget.TextView) bindings[4]
        );
        // rootCard, slot 0, is the only view found by its tag. That tag is reset once mapping is
        // done.
        this.rootCard.setTag(null);
        setRootTag(root);
        // Called last, so the dirty flag is raised only after every view field is in place.
        v();
    }
    @Override
    public void k() {
        synchronized(this) {
            // Reset under the lock, so a concurrent t call sees either the old flag or 0.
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
            // Written under the lock. C is called only after the lock is released.
            dirtyFlags = 0x1L;
        }
        C();
    }

    // dirty flag
    public long dirtyFlags = -1;
    @Override
    public boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        // No fields are observed, so this always returns false.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        return true;
    }
}
