/*
 * Connects a layout without variables to its views. Forty-six ids map to slots 1 to 46 of a
 * 47-slot array, and the root NestedScrollView sits in slot 0. The array constructor casts each
 * slot to the type the superclass expects and keeps the root. A single dirty-flag word, guarded by
 * the binding's lock, is set to 1 by invalidateAll, tested by hasPendingBindings and reset by
 * executeBindings, which changes no view.
 */
package com.eldevio.pos.salescounter.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.eldevio.pos.salescounter.R;

public class FragmentBottomSheetChargeBindingImpl extends FragmentBottomSheetChargeBinding  {

    /**
     * Null: no included layouts, so no nested bindings are built.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to array slots. Keys must not repeat, since put replaces an existing key's
     * slot and the earlier slot would stay null.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Numbering begins at 1 so that slot 0 stays free for the root view.
        sViewsWithIds = new SparseIntArray();
        // R.id.r6 goes to slot 1; bindings[1] reaches the superclass as a TextView near the end of
        // the argument list.
        sViewsWithIds.put(R.id.r6, 1);
        sViewsWithIds.put(R.id.S0, 2);
        sViewsWithIds.put(R.id.U0, 3);
        sViewsWithIds.put(R.id.g2, 4);
        sViewsWithIds.put(R.id.f2, 5);
        sViewsWithIds.put(R.id.V1, 6);
        sViewsWithIds.put(R.id.w1, 7);
        sViewsWithIds.put(R.id.e2, 8);
        sViewsWithIds.put(R.id.U1, 9);
        sViewsWithIds.put(R.id.r1, 10);
        sViewsWithIds.put(R.id.l2, 11);
        sViewsWithIds.put(R.id.Z1, 12);
        sViewsWithIds.put(R.id.k2, 13);
        sViewsWithIds.put(R.id.Y1, 14);
        sViewsWithIds.put(R.id.h2, 15);
        sViewsWithIds.put(R.id.W1, 16);
        sViewsWithIds.put(R.id.V0, 17);
        sViewsWithIds.put(R.id.U7, 18);
        sViewsWithIds.put(R.id.m1, 19);
        sViewsWithIds.put(R.id.j2, 20);
        sViewsWithIds.put(R.id.i2, 21);
        sViewsWithIds.put(R.id.X1, 22);
        sViewsWithIds.put(R.id.n0, 23);
        sViewsWithIds.put(R.id.n2, 24);
        sViewsWithIds.put(R.id.b2, 25);
        sViewsWithIds.put(R.id.p2, 26);
        sViewsWithIds.put(R.id.o2, 27);
        sViewsWithIds.put(R.id.c2, 28);
        sViewsWithIds.put(R.id.N7, 29);
        sViewsWithIds.put(R.id.m2, 30);
        sViewsWithIds.put(R.id.a2, 31);
        sViewsWithIds.put(R.id.Z3, 32);
        sViewsWithIds.put(R.id.D6, 33);
        sViewsWithIds.put(R.id.G6, 34);
        sViewsWithIds.put(R.id.E6, 35);
        sViewsWithIds.put(R.id.E, 36);
        // Example: R.id.D maps to slot 37, and bindings[37] is the first view passed to the
        // superclass, cast to TextView.
        sViewsWithIds.put(R.id.D, 37);
        sViewsWithIds.put(R.id.Y3, 38);
        sViewsWithIds.put(R.id.a4, 39);
        sViewsWithIds.put(R.id.c4, 40);
        sViewsWithIds.put(R.id.T5, 41);
        sViewsWithIds.put(R.id.S5, 42);
        sViewsWithIds.put(R.id.R5, 43);
        sViewsWithIds.put(R.id.d4, 44);
        sViewsWithIds.put(R.id.K4, 45);
        // Slot 46, the top index of the 47-slot array; bindings[46] is passed fourth, as an
        // AppCompatButton.
        sViewsWithIds.put(R.id.z0, 46);
    }
    // views
    @NonNull
    public final androidx.core.widget.NestedScrollView rootScrollView;

    /**
     * Used when the layout is inflated: maps views by id, then calls the array constructor.
     */
    public FragmentBottomSheetChargeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 47 slots: the root plus 46 mapped ids. Any id mapped to 47 or higher would not fit.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 47, sIncludes, sViewsWithIds));
    }
    /**
     * A slot holding a view of another type makes its cast throw ClassCastException. A slot
     * mapping never filled is passed as null.
     */
    public FragmentBottomSheetChargeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the observable-field count, matching onFieldChange always returning false.
        // Views are ordered by superclass parameter, not by slot.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[36]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[23]
            , (androidx.appcompat.widget.AppCompatButton) bindings[46]
            , (androidx.cardview.widget.CardView) bindings[2]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.TextView) bindings[19]
            , (android.widget.ImageButton) bindings[10]
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.AutoCompleteTextView) bindings[9]
            , (android.widget.EditText) bindings[6]
            , (android.widget.EditText) bindings[16]
            , (android.widget.AutoCompleteTextView) bindings[22]
            , (android.widget.EditText) bindings[14]
            , (android.widget.AutoCompleteTextView) bindings[12]
            , (android.widget.EditText) bindings[31]
            , (android.widget.EditText) bindings[25]
            , (android.widget.AutoCompleteTextView) bindings[28]
            , (com.google.android.material.textfield.TextInputLayout) bindings[8]
            , (com.google.android.material.textfield.TextInputLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[4]
            , (com.google.android.material.textfield.TextInputLayout) bindings[15]
            , (com.google.android.material.textfield.TextInputLayout) bindings[21]
            , (android.widget.RelativeLayout) bindings[20]
            , (com.google.android.material.textfield.TextInputLayout) bindings[13]
            , (com.google.android.material.textfield.TextInputLayout) bindings[11]
            , (com.google.android.material.textfield.TextInputLayout) bindings[30]
            , (com.google.android.material.textfield.TextInputLayout) bindings[24]
            , (com.google.android.material.textfield.TextInputLayout) bindings[27]
            , (android.widget.RelativeLayout) bindings[26]
            , (androidx.cardview.widget.CardView) bindings[38]
            , (android.widget.LinearLayout) bindings[40]
            , (android.view.View) bindings[44]
            , (android.widget.TextView) bindings[32]
            , (android.widget.RelativeLayout) bindings[39]
            , (androidx.recyclerview.widget.RecyclerView) bindings[45]
            , (android.widget.ImageView) bindings[43]
            , (android.widget.TextView) bindings[42]
            , (android.widget.ImageView) bindings[41]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[35]
            , (androidx.cardview.widget.CardView) bindings[33]
            , (android.widget.TextView) bindings[34]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[29]
            , (android.widget.RelativeLayout) bindings[18]
            );
        // Slot 0 is the inflated root, kept as a NestedScrollView.
        this.rootScrollView = (androidx.core.widget.NestedScrollView) bindings[0];
        // Removes the tag from the root after mapping has used it.
        this.rootScrollView.setTag(null);
        // Ties this binding to root so it can be retrieved from the view.
        setRootTag(root);
        // Needed last: after super returned, the field initializer made mDirtyFlags all ones, and
        // this resets it to bit 0 and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock keeps writes and reads of mDirtyFlags consistent across threads.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Invoked after releasing the lock; the pass it schedules ends in executeBindings clearing
        // the flag.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so a change never triggers a rebind.
        return false;
    }
    @Override
    public void executeBindings() {
        synchronized(this) {
            // With no bindings to apply, resetting the flag is all a pass does; hasPendingBindings
            // then returns false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Returns true for any id without storing the value or touching the flag.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        return true;
    }
}
