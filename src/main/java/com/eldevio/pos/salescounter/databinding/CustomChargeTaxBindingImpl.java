/*
 * Holds the views of a layout with a RelativeLayout root. The 13 ids in sViewsWithIds take slots 1
 * to 13 of a 14-slot array that mapBindings fills. The constructor casts those slots to an
 * ImageButton, a CheckBox, an EditText, a TextInputLayout, a RecyclerView and other views for the
 * superclass, and keeps slot 0 as the root. With no variables or observed fields, binding comes
 * down to one dirty-flag word. invalidateAll() sets it, executeBindings() clears it and
 * hasPendingBindings() reads it.
 */
package com.eldevio.pos.salescounter.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.eldevio.pos.salescounter.R;

public class CustomChargeTaxBindingImpl extends CustomChargeTaxBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // 13 entries plus the root's slot 0 give the 14 passed to mapBindings. A new id needs both
        // a slot here and a larger count.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.u6, 1);
        sViewsWithIds.put(R.id.m0, 2);
        sViewsWithIds.put(R.id.q6, 3);
        sViewsWithIds.put(R.id.W4, 4);
        sViewsWithIds.put(R.id.P4, 5);
        sViewsWithIds.put(R.id.a1, 6);
        sViewsWithIds.put(R.id.d2, 7);
        sViewsWithIds.put(R.id.T1, 8);
        sViewsWithIds.put(R.id.C0, 9);
        sViewsWithIds.put(R.id.D7, 10);
        sViewsWithIds.put(R.id.J3, 11);
        sViewsWithIds.put(R.id.K4, 12);
        sViewsWithIds.put(R.id.M3, 13);
    }
    // views
    @NonNull
    public final android.widget.RelativeLayout mboundView0;

    public CustomChargeTaxBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    public CustomChargeTaxBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Example: the ninth entry's slot 9 is cast to CheckBox and becomes the second view
        // argument. A slot whose view differs from its cast throws ClassCastException here.
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[2]
            , (android.widget.CheckBox) bindings[9]
            , (android.widget.TextView) bindings[6]
            , (android.widget.EditText) bindings[8]
            , (com.google.android.material.textfield.TextInputLayout) bindings[7]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[13]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (android.widget.RelativeLayout) bindings[5]
            , (androidx.appcompat.widget.AppCompatButton) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.view.View) bindings[10]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Called after the mDirtyFlags initializer has run, so the pending state it sets is kept.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Locked write; requestRebind() runs outside the lock.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any bit is set: from construction and after invalidateAll(), until
        // executeBindings() runs.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }


    /**
     * The superclass call declared zero observed fields, so false is returned for every change.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    public void executeBindings() {
        synchronized(this) {
            // After this, hasPendingBindings() reports false until invalidateAll() is called again.
            mDirtyFlags = 0x0L;
            return;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        return true;
    }
}
