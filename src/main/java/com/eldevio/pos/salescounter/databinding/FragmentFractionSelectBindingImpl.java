/*
 * Connects a layout without variables to its views. Twenty-nine ids map to slots 1 to 29 of a
 * 30-slot array. Unlike a class that keeps its own root field, this one passes every slot,
 * including the root in slot 0, to the superclass. A dirty flag guarded by the object's lock is
 * set by invalidateAll, tested by hasPendingBindings and cleared by executeBindings, which binds
 * nothing.
 */
package com.eldevio.pos.salescounter.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.eldevio.pos.salescounter.R;

public class FragmentFractionSelectBindingImpl extends FragmentFractionSelectBinding  {

    /**
     * Null: no included layouts.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots. Duplicate keys would overwrite each other and leave a slot null.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Starts at 1; slot 0 is the root, which goes to the superclass as an argument.
        sViewsWithIds.put(R.id.u6, 1);
        sViewsWithIds.put(R.id.A, 2);
        sViewsWithIds.put(R.id.Q2, 3);
        sViewsWithIds.put(R.id.g4, 4);
        sViewsWithIds.put(R.id.i4, 5);
        sViewsWithIds.put(R.id.h4, 6);
        sViewsWithIds.put(R.id.E7, 7);
        sViewsWithIds.put(R.id.E3, 8);
        sViewsWithIds.put(R.id.F3, 9);
        sViewsWithIds.put(R.id.B0, 10);
        sViewsWithIds.put(R.id.A0, 11);
        sViewsWithIds.put(R.id.D7, 12);
        sViewsWithIds.put(R.id.S2, 13);
        sViewsWithIds.put(R.id.F2, 14);
        sViewsWithIds.put(R.id.G2, 15);
        sViewsWithIds.put(R.id.H2, 16);
        sViewsWithIds.put(R.id.U2, 17);
        sViewsWithIds.put(R.id.I2, 18);
        sViewsWithIds.put(R.id.J2, 19);
        sViewsWithIds.put(R.id.K2, 20);
        sViewsWithIds.put(R.id.V2, 21);
        sViewsWithIds.put(R.id.L2, 22);
        sViewsWithIds.put(R.id.M2, 23);
        sViewsWithIds.put(R.id.N2, 24);
        sViewsWithIds.put(R.id.W2, 25);
        sViewsWithIds.put(R.id.P2, 26);
        sViewsWithIds.put(R.id.E2, 27);
        sViewsWithIds.put(R.id.O2, 28);
        // Example: R.id.b maps to slot 29, the top index, and bindings[29] is the first view
        // passed to the superclass, cast to AppCompatButton.
        sViewsWithIds.put(R.id.b, 29);
    }

    public FragmentFractionSelectBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 30 slots: the root plus 29 mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }
    /**
     * A slot whose view has another type throws ClassCastException on its cast; unfilled slots
     * become null arguments.
     */
    public FragmentFractionSelectBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the observable-field count. bindings[0], the root, is passed as a
        // RelativeLayout among the arguments instead of being stored in a field here.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatButton) bindings[29]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.CheckBox) bindings[11]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[27]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.RelativeLayout) bindings[16]
            , (android.widget.RelativeLayout) bindings[18]
            , (android.widget.RelativeLayout) bindings[19]
            , (android.widget.RelativeLayout) bindings[20]
            , (android.widget.RelativeLayout) bindings[22]
            , (android.widget.RelativeLayout) bindings[23]
            , (android.widget.RelativeLayout) bindings[24]
            , (android.widget.RelativeLayout) bindings[28]
            , (android.widget.RelativeLayout) bindings[26]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.view.View) bindings[12]
            , (android.view.View) bindings[7]
            );
        // rootLayout is read from the superclass, since this class declares no root field of its
        // own.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Overrides the all-ones field initializer with bit 0 and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Called outside the lock; the pass it schedules ends in executeBindings.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value means a pass is still pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no rebind is ever requested here.
        return false;
    }
    @Override
    public void executeBindings() {
        synchronized(this) {
            // No view is written; the pass only resets the flag.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Returns true for every id without storing the variable.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        return true;
    }
}
