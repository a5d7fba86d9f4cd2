/*
 * Connects a layout without variables to its views. Thirty-four ids map to slots 1 to 34 of a
 * 35-slot array, and slot 0 holds the root ConstraintLayout. The constructor passes typed slots to
 * the superclass and keeps the root. A lock-guarded dirty flag is set by invalidateAll, read by
 * hasPendingBindings and cleared by executeBindings, which binds nothing.
 */
package com.eldevio.pos.salescounter.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.eldevio.pos.salescounter.R;

public class FragmentBottomSheetBillingItemBindingImpl extends FragmentBottomSheetBillingItemBinding  {

    /**
     * Null: the layout includes no other layouts.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Id-to-slot table that mapBindings follows. A repeated key would overwrite its earlier slot
     * and leave that slot null.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers start at 1 because slot 0 is the root view read in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.K0, 1);
        sViewsWithIds.put(R.id.y6, 2);
        sViewsWithIds.put(R.id.w6, 3);
        // Example: R.id.P maps to slot 4, and bindings[4] is the first view handed to the
        // superclass, cast to ImageView.
        sViewsWithIds.put(R.id.P, 4);
        sViewsWithIds.put(R.id.T6, 5);
        sViewsWithIds.put(R.id.Q, 6);
        sViewsWithIds.put(R.id.L0, 7);
        sViewsWithIds.put(R.id.b7, 8);
        sViewsWithIds.put(R.id.k5, 9);
        sViewsWithIds.put(R.id.r7, 10);
        sViewsWithIds.put(R.id.j5, 11);
        sViewsWithIds.put(R.id.s7, 12);
        sViewsWithIds.put(R.id.A7, 13);
        sViewsWithIds.put(R.id.j7, 14);
        sViewsWithIds.put(R.id.f4, 15);
        sViewsWithIds.put(R.id.S, 16);
        sViewsWithIds.put(R.id.b3, 17);
        sViewsWithIds.put(R.id.o1, 18);
        sViewsWithIds.put(R.id.T, 19);
        sViewsWithIds.put(R.id.v1, 20);
        sViewsWithIds.put(R.id.n1, 21);
        sViewsWithIds.put(R.id.k7, 22);
        sViewsWithIds.put(R.id.t4, 23);
        sViewsWithIds.put(R.id.i7, 24);
        sViewsWithIds.put(R.id.I6, 25);
        sViewsWithIds.put(R.id.w7, 26);
        sViewsWithIds.put(R.id.H6, 27);
        sViewsWithIds.put(R.id.X6, 28);
        sViewsWithIds.put(R.id.v3, 29);
        sViewsWithIds.put(R.id.x3, 30);
        sViewsWithIds.put(R.id.w3, 31);
        sViewsWithIds.put(R.id.d1, 32);
        sViewsWithIds.put(R.id.B7, 33);
        // Slot 34 is the highest index the 35-slot array allows.
        sViewsWithIds.put(R.id.Z, 34);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootConstraintLayout;

    public FragmentBottomSheetBillingItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 35 covers the root slot plus the 34 mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 35, sIncludes, sViewsWithIds));
    }
    /**
     * Each slot must match its cast type or a ClassCastException is thrown. Unfilled slots pass
     * through as null.
     */
    public FragmentBottomSheetBillingItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are tracked. Views follow the superclass parameter
        // order, so bindings[34] (R.id.Z) comes fifth as an AppCompatButton.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[19]
            , (androidx.appcompat.widget.AppCompatButton) bindings[34]
            , (androidx.core.widget.NestedScrollView) bindings[1]
            , (android.widget.RelativeLayout) bindings[7]
            , (com.eldevio.pos.common.ui.offer.OfferSelectorView) bindings[32]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.EditText) bindings[18]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.RelativeLayout) bindings[17]
            , (androidx.cardview.widget.CardView) bindings[29]
            , (android.widget.TextView) bindings[30]
            , (androidx.recyclerview.widget.RecyclerView) bindings[31]
            , (android.widget.LinearLayout) bindings[15]
            , (com.eldevio.pos.common.ui.ZEditView) bindings[23]
            , (com.eldevio.pos.common.ui.ZEditView) bindings[11]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[3]
            , (androidx.cardview.widget.CardView) bindings[2]
            , (com.eldevio.pos.common.ui.ZEditView) bindings[27]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[26]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.RelativeLayout) bindings[33]
            );
        // Slot 0 holds the root, typed here as a ConstraintLayout.
        this.rootConstraintLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootConstraintLayout.setTag(null);
        // Links this binding to root so it can be found from the view.
        setRootTag(root);
        // Runs after the field initializer has filled mDirtyFlags with ones, narrowing it to bit 0
        // and scheduling the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value marks a pass as pending; only bit 0 is ever set here.
                mDirtyFlags = 0x1L;
        }
        // Called outside the lock; the scheduled pass reaches executeBindings, which resets the
        // flag.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from construction or invalidateAll until executeBindings runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so no change ever requests a rebind.
        return false;
    }
    @Override
    public void executeBindings() {
        synchronized(this) {
            // Nothing is written to the views; clearing the flag is the entire pass.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Reports every variable id as accepted while keeping nothing.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        return true;
    }
}
