/*
 * Binds the add-new-item-by-barcode layout. The root is located by tag and 35 further views by id,
 * and they are handed to the superclass in its parameter order. Nothing is bound. Construction
 * ends with invalidateAll, so the binding starts with a pending rebind. executeBindings and
 * hasPendingBindings then clear and test the same dirtyFlags field under the object's lock.
 */
package com.eldevio.pos.salescounter.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class LayoutBarcodeAddNewItemBindingImpl extends LayoutBarcodeAddNewItemBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ids map to slots 1 through 35 in listing order. Slot 0, the root, is the only view not
     * listed, so it must be found by tag. v maps to slot 1, which the superclass receives as an
     * AppBarLayout.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(com.eldevio.pos.salescounter.R.id.v, 1);
        sViewsWithIds.put(com.eldevio.pos.salescounter.R.id.v6, 2);
        sViewsWithIds.put(com.eldevio.pos.salescounter.R.id.P, 3);
        sViewsWithIds.put(com.eldevio.pos.salescounter.R.id.g7, 4);
        sViewsWithIds.put(com.eldevio.pos.salescounter.R.id.h7, 5);
        sViewsWithIds.put(com.eldevio.pos.salescounter.R.id.c5, 6);
        sViewsWithIds.put(com.eldevio.pos.salescounter.R.id.L3, 7);
        sViewsWithIds.put(com.eldevio.pos.salescounter.R.id.C2, 8);
        sViewsWithIds.put(com.eldevio.pos.salescounter.R.id.K1, 9);
        sViewsWithIds.put(com.eldevio.pos.salescounter.R.id.O6, 10);
        sViewsWithIds.put(com.eldevio.pos.salescounter.R.id.c7, 11);
        sViewsWithIds.put(com.eldevio.pos.salescounter.R.id.y2, 12);
        sViewsWithIds.put(com.eldevio.pos.salescounter.R.id.U6, 13);
        sViewsWithIds.put(com.eldevio.pos.salescounter.R.id.x2, 14);
        sViewsWithIds.put(com.eldevio.pos.salescounter.R.id.d7, 15);
        sViewsWithIds.put(com.eldevio.pos.salescounter.R.id.e7, 16);
        sViewsWithIds.put(com.eldevio.pos.salescounter.R.id.r7, 17);
        sViewsWithIds.put(com.eldevio.pos.salescounter.R.id.j5, 18);
        sViewsWithIds.put(com.eldevio.pos.salescounter.R.id.s7, 19);
        sViewsWithIds.put(com.eldevio.pos.salescounter.R.id.j7, 20);
        sViewsWithIds.put(com.eldevio.pos.salescounter.R.id.f4, 21);
        sViewsWithIds.put(com.eldevio.pos.salescounter.R.id.S, 22);
        sViewsWithIds.put(com.eldevio.pos.salescounter.R.id.b3, 23);
        sViewsWithIds.put(com.eldevio.pos.salescounter.R.id.o1, 24);
        sViewsWithIds.put(com.eldevio.pos.salescounter.R.id.T, 25);
        sViewsWithIds.put(com.eldevio.pos.salescounter.R.id.N6, 26);
        sViewsWithIds.put(com.eldevio.pos.salescounter.R.id.u2, 27);
        sViewsWithIds.put(com.eldevio.pos.salescounter.R.id.a7, 28);
        sViewsWithIds.put(com.eldevio.pos.salescounter.R.id.O, 29);
        sViewsWithIds.put(com.eldevio.pos.salescounter.R.id.Z6, 30);
        sViewsWithIds.put(com.eldevio.pos.salescounter.R.id.z1, 31);
        sViewsWithIds.put(com.eldevio.pos.salescounter.R.id.d3, 32);
        sViewsWithIds.put(com.eldevio.pos.salescounter.R.id.F1, 33);
        sViewsWithIds.put(com.eldevio.pos.salescounter.R.id.m7, 34);
        sViewsWithIds.put(com.eldevio.pos.salescounter.R.id.X, 35);
    }
    public LayoutBarcodeAddNewItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 36 slots hold indices 0 to 35, matching the highest entry in sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 36, sIncludes, sViewsWithIds));
    }
    public LayoutBarcodeAddNewItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The first view argument is slot 1 and the CoordinatorLayout is slot 0. Argument order
        // follows the superclass parameters, so moving a cast changes which field a view lands in.
        super(bindingComponent, root, 0
                , (com.google.android.material.appbar.AppBarLayout) bindings[1]
                , (android.widget.LinearLayout) bindings[29]
                , (android.widget.ImageView) bindings[3]
                , (android.widget.ImageView) bindings[22]
                , (android.widget.ImageView) bindings[25]
                , (androidx.appcompat.widget.AppCompatButton) bindings[35]
                , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
                , (android.widget.EditText) bindings[24]
                , (android.widget.RelativeLayout) bindings[31]
                , (android.widget.ImageView) bindings[33]
                , (android.widget.ImageView) bindings[9]
                , (android.widget.LinearLayout) bindings[27]
                , (com.eldevio.pos.common.ui.ZEditView) bindings[14]
                , (android.widget.LinearLayout) bindings[12]
                , (android.widget.LinearLayout) bindings[8]
                , (android.widget.RelativeLayout) bindings[23]
                , (android.widget.LinearLayout) bindings[32]
                , (com.google.android.material.card.MaterialCardView) bindings[7]
                , (android.widget.LinearLayout) bindings[21]
                , (androidx.core.widget.NestedScrollView) bindings[6]
                , (com.eldevio.pos.common.ui.ZEditView) bindings[18]
                , (com.google.android.material.card.MaterialCardView) bindings[2]
                , (android.widget.TextView) bindings[26]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[13]
                , (android.widget.TextView) bindings[30]
                , (android.widget.TextView) bindings[28]
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[15]
                , (android.widget.TextView) bindings[16]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[20]
                , (android.widget.TextView) bindings[34]
                , (android.widget.TextView) bindings[17]
                , (android.widget.TextView) bindings[19]
        );
        // rootLayout is declared in the superclass. Only its tag is cleared here, because slot 0
        // is the single view located by tag.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Called last, after every view field is assigned, so the requested rebind sees a complete
        // binding.
        invalidateAll();
    }
    @Override
    public void executeBindings() {
        synchronized(this) {
            // No expressions exist, so running bindings means only marking the binding clean.
            dirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Both the initial -1 and the 1 set by invalidateAll read as pending. Only
            // executeBindings returns the flag to 0.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Writing 1 instead of OR-ing bits is enough, because this layout has a single dirty
            // state.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    // dirty flag
    public long dirtyFlags = -1;
    @Override
    public boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        // Always false: the superclass was given zero observable fields.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        return true;
    }
}
