/*
 * Binds the quick-add-item layout. It maps 38 views, passes 37 of them to the superclass and keeps
 * the ConstraintLayout root in its own field. Nothing is bound. The overrides k, t and v share
 * dirtyFlags under the object's lock: v sets it to 1 and then calls C, k resets it to 0, and t
 * reports whether it is nonzero. The constructor ends with v, so a new instance starts with the
 * flag set.
 */
package com.eldevio.pos.salescounter.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class LayoutQuickAddItemBindingImpl extends LayoutQuickAddItemBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 37 are looked up by id. Slot 0 is missing, so the root is found by its tag. For
     * example, K0 maps to slot 1, the NestedScrollView, and o maps to slot 31, the first CardView
     * argument.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(com.eldevio.pos.salescounter.R.id.K0, 1);
        sViewsWithIds.put(com.eldevio.pos.salescounter.R.id.u4, 2);
        sViewsWithIds.put(com.eldevio.pos.salescounter.R.id.P, 3);
        sViewsWithIds.put(com.eldevio.pos.salescounter.R.id.c7, 4);
        sViewsWithIds.put(com.eldevio.pos.salescounter.R.id.w2, 5);
        sViewsWithIds.put(com.eldevio.pos.salescounter.R.id.b7, 6);
        sViewsWithIds.put(com.eldevio.pos.salescounter.R.id.i1, 7);
        sViewsWithIds.put(com.eldevio.pos.salescounter.R.id.y2, 8);
        sViewsWithIds.put(com.eldevio.pos.salescounter.R.id.U6, 9);
        sViewsWithIds.put(com.eldevio.pos.salescounter.R.id.x2, 10);
        sViewsWithIds.put(com.eldevio.pos.salescounter.R.id.e7, 11);
        sViewsWithIds.put(com.eldevio.pos.salescounter.R.id.r7, 12);
        sViewsWithIds.put(com.eldevio.pos.salescounter.R.id.j5, 13);
        sViewsWithIds.put(com.eldevio.pos.salescounter.R.id.s7, 14);
        sViewsWithIds.put(com.eldevio.pos.salescounter.R.id.j7, 15);
        sViewsWithIds.put(com.eldevio.pos.salescounter.R.id.f4, 16);
        sViewsWithIds.put(com.eldevio.pos.salescounter.R.id.S, 17);
        sViewsWithIds.put(com.eldevio.pos.salescounter.R.id.b3, 18);
        sViewsWithIds.put(com.eldevio.pos.salescounter.R.id.o1, 19);
        sViewsWithIds.put(com.eldevio.pos.salescounter.R.id.T, 20);
        sViewsWithIds.put(com.eldevio.pos.salescounter.R.id.N6, 21);
        sViewsWithIds.put(com.eldevio.pos.salescounter.R.id.B3, 22);
        sViewsWithIds.put(com.eldevio.pos.salescounter.R.id.C3, 23);
        sViewsWithIds.put(com.eldevio.pos.salescounter.R.id.D2, 24);
        sViewsWithIds.put(com.eldevio.pos.salescounter.R.id.f7, 25);
        sViewsWithIds.put(com.eldevio.pos.salescounter.R.id.p1, 26);
        sViewsWithIds.put(com.eldevio.pos.salescounter.R.id.R6, 27);
        sViewsWithIds.put(com.eldevio.pos.salescounter.R.id.N0, 28);
        sViewsWithIds.put(com.eldevio.pos.salescounter.R.id.V6, 29);
        sViewsWithIds.put(com.eldevio.pos.salescounter.R.id.G7, 30);
        sViewsWithIds.put(com.eldevio.pos.salescounter.R.id.o, 31);
        sViewsWithIds.put(com.eldevio.pos.salescounter.R.id.z1, 32);
        sViewsWithIds.put(com.eldevio.pos.salescounter.R.id.d3, 33);
        sViewsWithIds.put(com.eldevio.pos.salescounter.R.id.F1, 34);
        sViewsWithIds.put(com.eldevio.pos.salescounter.R.id.m7, 35);
        sViewsWithIds.put(com.eldevio.pos.salescounter.R.id.V, 36);
        sViewsWithIds.put(com.eldevio.pos.salescounter.R.id.R, 37);
    }
    public LayoutQuickAddItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 38 is the slot count, one past the highest mapped index of 37.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 38, sIncludes, sViewsWithIds));
    }
    public LayoutQuickAddItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The ZEditView slots are 28, 10, 13 and 30. A cast that does not match the inflated view
        // class fails with ClassCastException here.
        super(bindingComponent, root, 0
                , (androidx.cardview.widget.CardView) bindings[31]
                , (android.widget.ImageView) bindings[3]
                , (androidx.appcompat.widget.AppCompatButton) bindings[37]
                , (android.widget.ImageView) bindings[17]
                , (android.widget.ImageView) bindings[20]
                , (androidx.appcompat.widget.AppCompatButton) bindings[36]
                , (androidx.core.widget.NestedScrollView) bindings[1]
                , (com.eldevio.pos.common.ui.ZEditView) bindings[28]
                , (android.widget.ImageView) bindings[7]
                , (android.widget.EditText) bindings[19]
                , (android.widget.LinearLayout) bindings[26]
                , (android.widget.RelativeLayout) bindings[32]
                , (android.widget.ImageView) bindings[34]
                , (android.widget.LinearLayout) bindings[5]
                , (com.eldevio.pos.common.ui.ZEditView) bindings[10]
                , (android.widget.LinearLayout) bindings[8]
                , (android.widget.ImageView) bindings[24]
                , (android.widget.RelativeLayout) bindings[18]
                , (android.widget.LinearLayout) bindings[33]
                , (androidx.cardview.widget.CardView) bindings[22]
                , (android.widget.LinearLayout) bindings[23]
                , (android.widget.LinearLayout) bindings[16]
                , (androidx.cardview.widget.CardView) bindings[2]
                , (com.eldevio.pos.common.ui.ZEditView) bindings[13]
                , (android.widget.TextView) bindings[21]
                , (android.widget.TextView) bindings[27]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[29]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[25]
                , (android.widget.TextView) bindings[15]
                , (android.widget.TextView) bindings[35]
                , (android.widget.TextView) bindings[12]
                , (android.widget.TextView) bindings[14]
                , (com.eldevio.pos.common.ui.ZEditView) bindings[30]
        );
        // Slot 0 gets no superclass parameter, so this class casts and stores it itself. It must
        // be assigned before its tag is cleared on the next line.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Runs only after rootLayout and the root tag are set, so the dirty flag is raised on a
        // fully built instance.
        v();
    }
    /**
     * Assigned once, from slot 0, in the second constructor.
     */
    public final ConstraintLayout rootLayout;
    @Override
    public void k() {
        synchronized(this) {
            // Clears the flag, so t returns false until v runs again. There are no expressions to
            // evaluate first.
            dirtyFlags = 0;
        }
    }
    @Override
    public boolean t() {
        synchronized(this) {
            // Nonzero means dirty. Both -1 from the field initializer and 1 from v qualify.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void v() {
        synchronized(this) {
            // The flag write stays inside the lock, and C is called only after the lock is
            // released.
            dirtyFlags = 0x1L;
        }
        C();
    }

    // dirty flag
    public long dirtyFlags = -1;
    @Override
    public boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        // Zero observable fields were passed to the superclass, so there is never a field change
        // to handle.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        return true;
    }
}
