/*
 * Binds a layout that declares no data variables and has seventy-seven id-tagged views plus the
 * root. They are collected in one pass and cast into the typed fields of the generated superclass:
 * many switches, checkboxes, radio buttons, text inputs and cards. The static table gives each id
 * a slot, and the constructor turns those slots into typed references. The remaining methods keep
 * only the dirty-flag state that the data binding runtime checks, so executing bindings evaluates
 * nothing and just clears the flags.
 */
package com.eldevio.pos.salescounter.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.eldevio.pos.salescounter.R;

public class ActivityReceiptSettingsBindingImpl extends ActivityReceiptSettingsBinding  {

    /**
     * Null because the layout includes no other binding layouts, so mapBindings has no nested
     * bindings to build.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Filled once in the static block below and shared by every instance of this binding.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots are assigned in order starting at 1. Slot 0 is reserved for the root, which
        // mapBindings places there itself.
        sViewsWithIds.put(R.id.u6, 1);
        sViewsWithIds.put(R.id.A, 2);
        sViewsWithIds.put(R.id.W4, 3);
        sViewsWithIds.put(R.id.y1, 4);
        sViewsWithIds.put(R.id.e0, 5);
        sViewsWithIds.put(R.id.s2, 6);
        sViewsWithIds.put(R.id.E3, 7);
        sViewsWithIds.put(R.id.g0, 8);
        sViewsWithIds.put(R.id.f0, 9);
        sViewsWithIds.put(R.id.B5, 10);
        sViewsWithIds.put(R.id.c0, 11);
        sViewsWithIds.put(R.id.b0, 12);
        sViewsWithIds.put(R.id.z5, 13);
        sViewsWithIds.put(R.id.i0, 14);
        sViewsWithIds.put(R.id.h0, 15);
        sViewsWithIds.put(R.id.C5, 16);
        sViewsWithIds.put(R.id.k0, 17);
        sViewsWithIds.put(R.id.j0, 18);
        sViewsWithIds.put(R.id.D5, 19);
        sViewsWithIds.put(R.id.D4, 20);
        sViewsWithIds.put(R.id.d0, 21);
        sViewsWithIds.put(R.id.a0, 22);
        sViewsWithIds.put(R.id.k3, 23);
        sViewsWithIds.put(R.id.l3, 24);
        sViewsWithIds.put(R.id.O4, 25);
        sViewsWithIds.put(R.id.A5, 26);
        sViewsWithIds.put(R.id.m3, 27);
        sViewsWithIds.put(R.id.x4, 28);
        sViewsWithIds.put(R.id.z4, 29);
        sViewsWithIds.put(R.id.y4, 30);
        sViewsWithIds.put(R.id.t5, 31);
        sViewsWithIds.put(R.id.s5, 32);
        sViewsWithIds.put(R.id.g3, 33);
        sViewsWithIds.put(R.id.f3, 34);
        sViewsWithIds.put(R.id.x5, 35);
        sViewsWithIds.put(R.id.e3, 36);
        // Mapping is by id only. A view that is neither in this table nor the root gets no slot
        // and no typed field.
        sViewsWithIds.put(R.id.s, 37);
        sViewsWithIds.put(R.id.n5, 38);
        sViewsWithIds.put(R.id.u, 39);
        sViewsWithIds.put(R.id.t, 40);
        sViewsWithIds.put(R.id.q, 41);
        sViewsWithIds.put(R.id.r, 42);
        sViewsWithIds.put(R.id.x0, 43);
        sViewsWithIds.put(R.id.o5, 44);
        sViewsWithIds.put(R.id.w0, 45);
        sViewsWithIds.put(R.id.T0, 46);
        sViewsWithIds.put(R.id.r5, 47);
        sViewsWithIds.put(R.id.q5, 48);
        sViewsWithIds.put(R.id.W0, 49);
        sViewsWithIds.put(R.id.p6, 50);
        sViewsWithIds.put(R.id.q2, 51);
        sViewsWithIds.put(R.id.Y2, 52);
        sViewsWithIds.put(R.id.Z2, 53);
        sViewsWithIds.put(R.id.T3, 54);
        sViewsWithIds.put(R.id.f6, 55);
        sViewsWithIds.put(R.id.u5, 56);
        sViewsWithIds.put(R.id.p5, 57);
        sViewsWithIds.put(R.id.v5, 58);
        sViewsWithIds.put(R.id.w5, 59);
        sViewsWithIds.put(R.id.R3, 60);
        sViewsWithIds.put(R.id.Q3, 61);
        sViewsWithIds.put(R.id.q3, 62);
        sViewsWithIds.put(R.id.s3, 63);
        sViewsWithIds.put(R.id.r3, 64);
        sViewsWithIds.put(R.id.r2, 65);
        sViewsWithIds.put(R.id.p3, 66);
        sViewsWithIds.put(R.id.P3, 67);
        sViewsWithIds.put(R.id.D0, 68);
        sViewsWithIds.put(R.id.E0, 69);
        sViewsWithIds.put(R.id.z, 70);
        sViewsWithIds.put(R.id.y, 71);
        sViewsWithIds.put(R.id.Q7, 72);
        sViewsWithIds.put(R.id.S7, 73);
        sViewsWithIds.put(R.id.R7, 74);
        sViewsWithIds.put(R.id.O7, 75);
        sViewsWithIds.put(R.id.P7, 76);
        // The last entry takes slot 77, the highest, which sets the array size of 78 used below.
        sViewsWithIds.put(R.id.m4, 77);
    }
    // all bits set until the first rebind
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final android.widget.RelativeLayout mboundView0;

    public ActivityReceiptSettingsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 78 slots: the 77 ids plus the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 78, sIncludes, sViewsWithIds));
    }
    public ActivityReceiptSettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass's parameter order decides the argument order, so the slots are shuffled;
        // the first argument is slot 41, and the ProgressBar comes from slot 77. Each cast has to
        // match the view type the layout really uses at that slot. For instance, slot 71 must be a
        // SwitchMaterial, and a mismatch throws ClassCastException while the binding is being
        // built. Several slots, such as 42, 45 and 49, are passed as plain View.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[41]
            , (android.view.View) bindings[42]
            , (android.widget.RelativeLayout) bindings[37]
            , (android.widget.EditText) bindings[40]
            , (com.google.android.material.textfield.TextInputLayout) bindings[39]
            , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[71]
            , (android.widget.TextView) bindings[70]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.EditText) bindings[12]
            , (androidx.cardview.widget.CardView) bindings[11]
            , (androidx.cardview.widget.CardView) bindings[21]
            , (androidx.cardview.widget.CardView) bindings[22]
            , (androidx.cardview.widget.CardView) bindings[5]
            , (android.widget.EditText) bindings[9]
            , (androidx.cardview.widget.CardView) bindings[8]
            , (android.widget.EditText) bindings[15]
            , (androidx.cardview.widget.CardView) bindings[14]
            , (android.widget.EditText) bindings[18]
            , (androidx.cardview.widget.CardView) bindings[17]
            , (android.view.View) bindings[45]
            , (android.widget.RelativeLayout) bindings[43]
            , (androidx.cardview.widget.CardView) bindings[68]
            , (android.widget.RelativeLayout) bindings[69]
            , (android.widget.RelativeLayout) bindings[46]
            , (android.view.View) bindings[49]
            , (android.widget.LinearLayout) bindings[4]
            , (com.google.android.material.textfield.TextInputLayout) bindings[51]
            , (com.google.android.material.textfield.TextInputLayout) bindings[65]
            , (com.google.android.material.textfield.TextInputLayout) bindings[6]
            , (android.widget.EditText) bindings[52]
            , (android.view.View) bindings[53]
            , (android.view.View) bindings[36]
            , (android.widget.RelativeLayout) bindings[33]
            , (android.widget.EditText) bindings[34]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[23]
            , (android.view.View) bindings[24]
            , (android.widget.TextView) bindings[27]
            , (android.widget.EditText) bindings[66]
            , (androidx.cardview.widget.CardView) bindings[62]
            , (android.widget.TextView) bindings[64]
            , (android.widget.RelativeLayout) bindings[63]
            , (android.widget.EditText) bindings[7]
            , (android.widget.TextView) bindings[67]
            , (android.widget.RadioButton) bindings[61]
            , (android.widget.RadioButton) bindings[60]
            , (android.widget.RelativeLayout) bindings[54]
            , (android.widget.ProgressBar) bindings[77]
            , (androidx.cardview.widget.CardView) bindings[28]
            , (android.widget.TextView) bindings[30]
            , (android.widget.RelativeLayout) bindings[29]
            , (android.widget.EditText) bindings[20]
            , (androidx.appcompat.widget.AppCompatButton) bindings[25]
            , (android.widget.TextView) bindings[3]
            , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[38]
            , (com.google.android.material.checkbox.MaterialCheckBox) bindings[13]
            , (com.google.android.material.checkbox.MaterialCheckBox) bindings[26]
            , (com.google.android.material.checkbox.MaterialCheckBox) bindings[10]
            , (com.google.android.material.checkbox.MaterialCheckBox) bindings[16]
            , (com.google.android.material.checkbox.MaterialCheckBox) bindings[19]
            , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[44]
            , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[57]
            , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[48]
            , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[47]
            , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[32]
            , (android.widget.LinearLayout) bindings[31]
            , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[56]
            , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[58]
            , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[59]
            , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[35]
            , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[55]
            , (android.widget.RelativeLayout) bindings[50]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.RadioButton) bindings[75]
            , (android.widget.RadioButton) bindings[76]
            , (androidx.cardview.widget.CardView) bindings[72]
            , (android.widget.TextView) bindings[74]
            , (android.widget.RelativeLayout) bindings[73]
            );
        // Slot 0 holds the root, which must be a RelativeLayout for this cast to succeed. No
        // superclass argument receives slot 0, so the root is reachable only through this field.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's tag after mapBindings has read it. setRootTag then attaches this
        // binding to the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after every field is assigned. It changes the flags from the initial -1 to 1 and
        // requests the first rebind.
        invalidateAll();
    }
    @Override
    public void executeBindings() {
        synchronized(this) {
            // No expressions exist, so a rebind consists only of clearing the flags. Afterwards,
            // hasPendingBindings reports false until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Checks for any nonzero value, so both the -1 from construction and the 1 from
            // invalidateAll count as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reached only when the flags are 0, that is, after executeBindings has run and before any
        // new invalidation.
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0 alone stands for rebinding everything, because there are no variables with
            // bits of their own. requestRebind runs outside the lock.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object variable, int bindingComponentIndex) {
        // Nothing observable is registered, so no field change can mark this binding dirty or
        // cause a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        return true;
    }
}
