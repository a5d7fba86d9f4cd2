/*
 * Connects a row layout with a RelativeLayout root to a CardView, an ImageView and two TextViews,
 * which are passed to the superclass. No expressions are bound. mDirtyFlags starts with every bit
 * set. invalidateAll sets it to 1 and requests a rebind, and hasPendingBindings stays true until
 * executeBindings zeroes it.
 */
package com.eldevio.com.inventory.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.eldevio.com.inventory.R;

public class ItemSelectCategoryListBindingImpl extends ItemSelectCategoryListBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is the root; L goes to slot 1 (CardView), o1 to slot 2 (ImageView), a5 to slot 3
        // and w4 to slot 4 (both TextViews).
        sViewsWithIds.put(R.id.L, 1);
        sViewsWithIds.put(R.id.o1, 2);
        sViewsWithIds.put(R.id.a5, 3);
        sViewsWithIds.put(R.id.w4, 4);
    }
    @NonNull
    public final android.widget.RelativeLayout mboundView0;

    public ItemSelectCategoryListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // A size of 5 covers the root plus the four tagged children.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public ItemSelectCategoryListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The TextView in slot 4 is passed before the one in slot 3, so the superclass receives
        // them in that order rather than slot order.
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's own tag so setRootTag can attach this binding to it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit marks the whole layout stale, and requestRebind schedules
                // executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Nothing is evaluated, so executing only marks the binding clean.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
