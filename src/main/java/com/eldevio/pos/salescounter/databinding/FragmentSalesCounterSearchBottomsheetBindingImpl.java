/*
 * Binds the search bottom sheet layout: 31 views are mapped from the root and passed, cast, to the
 * superclass. One more view, slot 1, is kept in this class's own rootLayout field. Nothing is
 * bound. dirtyFlags records whether a rebind is pending: invalidateAll sets it and requests a
 * rebind, executeBindings clears it, and hasPendingBindings reads it under the same lock.
 */
package com.eldevio.pos.salescounter.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class FragmentSalesCounterSearchBottomsheetBindingImpl extends FragmentSalesCounterSearchBottomsheetBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 2 to 30 are filled by view id. Slots 0 and 1 are left to tag lookup. For instance,
     * R.id.C maps to slot 5, which the superclass receives as an ImageView.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(com.eldevio.pos.salescounter.R.id.K3, 2);
        sViewsWithIds.put(com.eldevio.pos.salescounter.R.id.S4, 3);
        sViewsWithIds.put(com.eldevio.pos.salescounter.R.id.A6, 4);
        sViewsWithIds.put(com.eldevio.pos.salescounter.R.id.C, 5);
        sViewsWithIds.put(com.eldevio.pos.salescounter.R.id.z6, 6);
        sViewsWithIds.put(com.eldevio.pos.salescounter.R.id.g5, 7);
        sViewsWithIds.put(com.eldevio.pos.salescounter.R.id.u3, 8);
        sViewsWithIds.put(com.eldevio.pos.salescounter.R.id.I, 9);
        sViewsWithIds.put(com.eldevio.pos.salescounter.R.id.G, 10);
        sViewsWithIds.put(com.eldevio.pos.salescounter.R.id.s1, 11);
        sViewsWithIds.put(com.eldevio.pos.salescounter.R.id.a5, 12);
        sViewsWithIds.put(com.eldevio.pos.salescounter.R.id.Z4, 13);
        sViewsWithIds.put(com.eldevio.pos.salescounter.R.id.X4, 14);
        sViewsWithIds.put(com.eldevio.pos.salescounter.R.id.Y4, 15);
        sViewsWithIds.put(com.eldevio.pos.salescounter.R.id.F1, 16);
        sViewsWithIds.put(com.eldevio.pos.salescounter.R.id.D1, 17);
        sViewsWithIds.put(com.eldevio.pos.salescounter.R.id.n6, 18);
        sViewsWithIds.put(com.eldevio.pos.salescounter.R.id.v7, 19);
        sViewsWithIds.put(com.eldevio.pos.salescounter.R.id.u7, 20);
        sViewsWithIds.put(com.eldevio.pos.salescounter.R.id.o3, 21);
        sViewsWithIds.put(com.eldevio.pos.salescounter.R.id.l1, 22);
        sViewsWithIds.put(com.eldevio.pos.salescounter.R.id.A2, 23);
        sViewsWithIds.put(com.eldevio.pos.salescounter.R.id.K0, 24);
        sViewsWithIds.put(com.eldevio.pos.salescounter.R.id.o7, 25);
        sViewsWithIds.put(com.eldevio.pos.salescounter.R.id.M4, 26);
        sViewsWithIds.put(com.eldevio.pos.salescounter.R.id.L4, 27);
        sViewsWithIds.put(com.eldevio.pos.salescounter.R.id.z1, 28);
        sViewsWithIds.put(com.eldevio.pos.salescounter.R.id.R, 29);
        sViewsWithIds.put(com.eldevio.pos.salescounter.R.id.s0, 30);
    }
    public FragmentSalesCounterSearchBottomsheetBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 31 covers slot indices 0 through 30. Adding an id at slot 31 also requires raising this
        // count.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }
    public FragmentSalesCounterSearchBottomsheetBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the real view class at that slot, or the constructor throws
        // ClassCastException. The custom ScannedCard, DualScannerToggleView and ZEditView views
        // are slots 13, 12 and 7.
        super(bindingComponent, root, 0
                , (android.widget.FrameLayout) bindings[0]
                , (android.widget.ImageView) bindings[5]
                , (android.widget.FrameLayout) bindings[10]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
                , (androidx.appcompat.widget.AppCompatButton) bindings[29]
                , (android.widget.FrameLayout) bindings[30]
                , (android.widget.RelativeLayout) bindings[24]
                , (android.widget.RelativeLayout) bindings[22]
                , (android.widget.FrameLayout) bindings[11]
                , (android.widget.RelativeLayout) bindings[28]
                , (android.widget.ImageView) bindings[17]
                , (android.widget.ImageView) bindings[16]
                , (android.widget.LinearLayout) bindings[23]
                , (android.widget.RelativeLayout) bindings[21]
                , (android.widget.ImageView) bindings[8]
                , (android.view.View) bindings[2]
                , (androidx.recyclerview.widget.RecyclerView) bindings[27]
                , (androidx.recyclerview.widget.RecyclerView) bindings[26]
                , (android.widget.LinearLayout) bindings[3]
                , (androidx.appcompat.widget.AppCompatButton) bindings[14]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
                , (com.eldevio.pos.common.ui.ScannedCard) bindings[13]
                , (com.eldevio.pos.common.ui.DualScannerToggleView) bindings[12]
                , (com.eldevio.pos.common.ui.ZEditView) bindings[7]
                , (android.widget.LinearLayout) bindings[18]
                , (android.widget.RelativeLayout) bindings[6]
                , (android.widget.LinearLayout) bindings[4]
                , (android.widget.TextView) bindings[25]
                , (android.widget.TextSwitcher) bindings[20]
                , (android.widget.TextView) bindings[19]
        );
        // rootFrame is slot 0, the view mapBindings treats as the layout root. Its tag is reset
        // once mapping has used it.
        this.rootFrame.setTag(null);
        // Slot 1 has no superclass parameter, so it is stored here. It must be assigned before the
        // next line calls setTag on it.
        this.rootLayout = (LinearLayout) bindings[1];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    /**
     * Final, so it is set exactly once, in the second constructor. The first constructor delegates
     * there.
     */
    public final LinearLayout rootLayout;
    @Override
    public void executeBindings() {
        // Zero means nothing is pending, so hasPendingBindings() returns false until invalidateAll()
        // runs again.
        synchronized(this) {
            dirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending. That covers both the initial -1 and the 1
            // written by invalidateAll().
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        // Runs outside the synchronized block, so the monitor guards only the flag write.
        requestRebind();
    }

    // dirty flag
    public long dirtyFlags = -1;
    @Override
    public boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        // No observable fields were registered, so no field change is ever reported as handled.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        return true;
    }
}
