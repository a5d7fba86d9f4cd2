/*
 * Binds a layout that declares no data variables. Fifty-three id-tagged views and the root are
 * found in one pass over the view tree and cast into the typed fields of the generated superclass.
 * The static table fixes each id's slot, and the constructor converts the slots into typed
 * references. The remaining methods only keep the dirty-flag state that the data binding runtime
 * polls: executing bindings evaluates nothing and just marks the binding clean. Every read and
 * write of that flag happens while synchronized on this object.
 */
package com.eldevio.pos.salescounter.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.eldevio.pos.salescounter.R;

public class ActivityEditSaleBindingImpl extends ActivityEditSaleBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each put gives a view id a fixed slot in the bindings array. Numbering starts at 1
        // because slot 0 holds the root.
        sViewsWithIds.put(R.id.w, 1);
        sViewsWithIds.put(R.id.u6, 2);
        sViewsWithIds.put(R.id.s6, 3);
        sViewsWithIds.put(R.id.q6, 4);
        sViewsWithIds.put(R.id.a3, 5);
        sViewsWithIds.put(R.id.q7, 6);
        sViewsWithIds.put(R.id.W4, 7);
        sViewsWithIds.put(R.id.f5, 8);
        sViewsWithIds.put(R.id.e5, 9);
        sViewsWithIds.put(R.id.d5, 10);
        sViewsWithIds.put(R.id.I0, 11);
        sViewsWithIds.put(R.id.z2, 12);
        sViewsWithIds.put(R.id.K4, 13);
        sViewsWithIds.put(R.id.j, 14);
        sViewsWithIds.put(R.id.Z5, 15);
        sViewsWithIds.put(R.id.c6, 16);
        sViewsWithIds.put(R.id.b6, 17);
        sViewsWithIds.put(R.id.d6, 18);
        sViewsWithIds.put(R.id.K7, 19);
        sViewsWithIds.put(R.id.Y5, 20);
        sViewsWithIds.put(R.id.U4, 21);
        sViewsWithIds.put(R.id.T4, 22);
        sViewsWithIds.put(R.id.V4, 23);
        sViewsWithIds.put(R.id.L7, 24);
        sViewsWithIds.put(R.id.a, 25);
        sViewsWithIds.put(R.id.M7, 26);
        sViewsWithIds.put(R.id.C6, 27);
        sViewsWithIds.put(R.id.A1, 28);
        sViewsWithIds.put(R.id.q1, 29);
        sViewsWithIds.put(R.id.n, 30);
        sViewsWithIds.put(R.id.F6, 31);
        sViewsWithIds.put(R.id.h, 32);
        sViewsWithIds.put(R.id.g, 33);
        sViewsWithIds.put(R.id.Y3, 34);
        sViewsWithIds.put(R.id.M5, 35);
        sViewsWithIds.put(R.id.r6, 36);
        sViewsWithIds.put(R.id.S0, 37);
        sViewsWithIds.put(R.id.U0, 38);
        sViewsWithIds.put(R.id.g2, 39);
        sViewsWithIds.put(R.id.f2, 40);
        sViewsWithIds.put(R.id.V1, 41);
        sViewsWithIds.put(R.id.w1, 42);
        sViewsWithIds.put(R.id.e2, 43);
        sViewsWithIds.put(R.id.U1, 44);
        sViewsWithIds.put(R.id.l2, 45);
        sViewsWithIds.put(R.id.Z1, 46);
        sViewsWithIds.put(R.id.k2, 47);
        sViewsWithIds.put(R.id.Y1, 48);
        sViewsWithIds.put(R.id.h2, 49);
        sViewsWithIds.put(R.id.W1, 50);
        sViewsWithIds.put(R.id.x1, 51);
        sViewsWithIds.put(R.id.j3, 52);
        // Slot 53 is the highest, so the constructor asks mapBindings for 54 slots.
        sViewsWithIds.put(R.id.l4, 53);
    }
    // all bits set until the first rebind
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;

    public ActivityEditSaleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 54 slots: the 53 ids plus the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 54, sIncludes, sViewsWithIds));
    }
    public ActivityEditSaleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the superclass constructor's parameter order, so the slots appear
        // out of sequence; the first argument is slot 25 and the second is slot 33. Each cast must
        // match the actual view type in the layout, or construction throws ClassCastException.
        // Slots 19, 24 and 26 are passed as plain View.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[25]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[32]
            , (androidx.appcompat.widget.AppCompatButton) bindings[14]
            , (android.widget.TextView) bindings[30]
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (android.widget.ImageView) bindings[11]
            , (androidx.cardview.widget.CardView) bindings[37]
            , (android.widget.RelativeLayout) bindings[38]
            , (android.widget.RelativeLayout) bindings[29]
            , (android.widget.FrameLayout) bindings[42]
            , (android.widget.FrameLayout) bindings[51]
            , (android.widget.TextView) bindings[28]
            , (android.widget.AutoCompleteTextView) bindings[44]
            , (android.widget.EditText) bindings[41]
            , (android.widget.EditText) bindings[50]
            , (android.widget.EditText) bindings[48]
            , (android.widget.AutoCompleteTextView) bindings[46]
            , (com.google.android.material.textfield.TextInputLayout) bindings[43]
            , (com.google.android.material.textfield.TextInputLayout) bindings[40]
            , (android.widget.RelativeLayout) bindings[39]
            , (com.google.android.material.textfield.TextInputLayout) bindings[49]
            , (com.google.android.material.textfield.TextInputLayout) bindings[47]
            , (com.google.android.material.textfield.TextInputLayout) bindings[45]
            , (androidx.cardview.widget.CardView) bindings[12]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.FrameLayout) bindings[52]
            , (androidx.cardview.widget.CardView) bindings[34]
            , (android.widget.ProgressBar) bindings[53]
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            , (android.widget.TextView) bindings[22]
            , (android.widget.RelativeLayout) bindings[21]
            , (android.widget.TextView) bindings[23]
            , (androidx.appcompat.widget.AppCompatButton) bindings[7]
            , (android.widget.EditText) bindings[10]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.RelativeLayout) bindings[8]
            , (androidx.appcompat.widget.AppCompatSpinner) bindings[35]
            , (androidx.recyclerview.widget.RecyclerView) bindings[20]
            , (androidx.cardview.widget.CardView) bindings[15]
            , (android.widget.TextView) bindings[17]
            , (android.widget.RelativeLayout) bindings[16]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[36]
            , (android.widget.RelativeLayout) bindings[3]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[31]
            , (androidx.appcompat.widget.AppCompatButton) bindings[6]
            , (android.view.View) bindings[19]
            , (android.view.View) bindings[24]
            , (android.view.View) bindings[26]
            );
        // mapBindings fills slot 0 with the root itself, so this cast requires the layout's root
        // to be a CoordinatorLayout. None of the superclass arguments takes slot 0, so the root is
        // kept only in this field.
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        // Clears the root's layout tag once mapping has used it. setRootTag then stores this
        // binding on the root so it can be looked up from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Called last, after all fields are assigned. It turns the initial -1 into 1 and requests
        // the first rebind.
        invalidateAll();
    }
    @Override
    public void executeBindings() {
        synchronized(this) {
            // There are no expressions to evaluate, so a rebind only resets the flags to 0. After
            // that, hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending, including the initial -1 and the 1 set by
            // invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Only bit 0 is used, since the layout has no variables. The flag is set inside the
            // lock, and requestRebind is called after the lock is released.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object variable, int bindingComponentIndex) {
        // No observable fields are registered, so field changes never mark the binding dirty.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        return true;
    }
}
