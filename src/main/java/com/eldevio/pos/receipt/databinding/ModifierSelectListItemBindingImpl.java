/*
 * Binds the modifier selection row. mapBindings walks the root view and fills a four-slot array:
 * slot 0 holds the root RelativeLayout, and slots 1 to 3 hold the views whose ids are listed in
 * sViewsWithIds. The second constructor casts those slots into the superclass fields and then
 * marks the binding dirty. There are no variables, so executeBindings only clears dirtyFlags, and
 * the flag just records whether a rebind is pending.
 */
package com.eldevio.pos.receipt.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.eldevio.pos.receipt.R;

public  class ModifierSelectListItemBindingImpl extends ModifierSelectListItemBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; sIncludes is null because the
        // layout includes nothing.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.P1, 1);
        sViewsWithIds.put(R.id.D1, 2);
        sViewsWithIds.put(R.id.K, 3);
    }
    @NonNull
    public final android.widget.RelativeLayout mboundView0;

    public ModifierSelectListItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The size 4 covers the root in slot 0 plus the three mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public ModifierSelectListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3 becomes checkBox, slot 2 titleText and slot 1 subtitleText, matching the numbers
        // put into sViewsWithIds.
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Reports every variable id as handled even though nothing is stored.
        return true;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
                dirtyFlags = 0;
        }

    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A value of 1 makes hasPendingBindings return true until executeBindings resets
                // it to 0.
                dirtyFlags = 1;
        }
        requestRebind();
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    // dirty flag
    public  long dirtyFlags = 0xffffffffffffffffL;
}
