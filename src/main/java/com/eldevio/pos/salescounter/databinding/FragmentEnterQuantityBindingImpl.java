/*
 * Connects a layout without variables to its views. Thirty ids map to slots 1 to 30 of a 31-slot
 * array, and slot 0 holds the root ConstraintLayout. The constructor casts slots for the
 * superclass and keeps the root. A lock-guarded dirty flag is set by invalidateAll, read by
 * hasPendingBindings and cleared by executeBindings without binding anything.
 */
package com.eldevio.pos.salescounter.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.eldevio.pos.salescounter.R;

public class FragmentEnterQuantityBindingImpl extends FragmentEnterQuantityBinding  {

    /**
     * Null, as no layouts are included.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Id-to-slot table; each id must appear once or a later put overwrites the earlier slot.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is left for the root, so numbering begins at 1.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.K0, 1);
        sViewsWithIds.put(R.id.u4, 2);
        sViewsWithIds.put(R.id.P, 3);
        sViewsWithIds.put(R.id.v7, 4);
        sViewsWithIds.put(R.id.F7, 5);
        sViewsWithIds.put(R.id.x7, 6);
        sViewsWithIds.put(R.id.y7, 7);
        sViewsWithIds.put(R.id.n1, 8);
        sViewsWithIds.put(R.id.j7, 9);
        sViewsWithIds.put(R.id.t4, 10);
        sViewsWithIds.put(R.id.i7, 11);
        sViewsWithIds.put(R.id.I6, 12);
        sViewsWithIds.put(R.id.w7, 13);
        sViewsWithIds.put(R.id.H6, 14);
        sViewsWithIds.put(R.id.c3, 15);
        sViewsWithIds.put(R.id.F1, 16);
        sViewsWithIds.put(R.id.W6, 17);
        sViewsWithIds.put(R.id.X6, 18);
        sViewsWithIds.put(R.id.B3, 19);
        sViewsWithIds.put(R.id.C3, 20);
        sViewsWithIds.put(R.id.D2, 21);
        sViewsWithIds.put(R.id.f7, 22);
        sViewsWithIds.put(R.id.p1, 23);
        sViewsWithIds.put(R.id.R6, 24);
        sViewsWithIds.put(R.id.N0, 25);
        sViewsWithIds.put(R.id.V6, 26);
        sViewsWithIds.put(R.id.G7, 27);
        // Example: R.id.o maps to slot 28, and bindings[28] is the first view passed to the
        // superclass, cast to CardView.
        sViewsWithIds.put(R.id.o, 28);
        sViewsWithIds.put(R.id.C7, 29);
        // Slot 30 is the top index of the 31-slot array; bindings[30] (R.id.Y) is passed third, as
        // an AppCompatButton.
        sViewsWithIds.put(R.id.Y, 30);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootConstraintLayout;

    public FragmentEnterQuantityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 31 = root slot + 30 mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }
    /**
     * Casts fail with ClassCastException when a slot's view has another type; empty slots pass on
     * as null.
     */
    public FragmentEnterQuantityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observable fields are tracked. Arguments follow superclass order, not slot order.
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[28]
            , (android.widget.ImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatButton) bindings[30]
            , (androidx.core.widget.NestedScrollView) bindings[1]
            , (com.eldevio.pos.common.ui.ZEditView) bindings[25]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.LinearLayout) bindings[15]
            , (androidx.cardview.widget.CardView) bindings[19]
            , (android.widget.LinearLayout) bindings[20]
            , (com.eldevio.pos.common.ui.ZEditView) bindings[10]
            , (androidx.cardview.widget.CardView) bindings[2]
            , (com.eldevio.pos.common.ui.ZEditView) bindings[14]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.RelativeLayout) bindings[29]
            , (android.widget.ImageView) bindings[5]
            , (com.eldevio.pos.common.ui.ZEditView) bindings[27]
            );
        // Slot 0 holds the root, typed as ConstraintLayout.
        this.rootConstraintLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootConstraintLayout.setTag(null);
        setRootTag(root);
        // Follows the field initializer's all-ones value with bit 0 only, and schedules the first
        // pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 alone signals pending work.
                mDirtyFlags = 0x1L;
        }
        // Runs outside the lock; the scheduled pass ends in executeBindings.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero from construction or invalidateAll until executeBindings resets it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields, so no change prompts a rebind.
        return false;
    }
    @Override
    public void executeBindings() {
        synchronized(this) {
            // The pass writes no view; it only resets the flag.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Accepts every id, stores nothing.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        return true;
    }
}
