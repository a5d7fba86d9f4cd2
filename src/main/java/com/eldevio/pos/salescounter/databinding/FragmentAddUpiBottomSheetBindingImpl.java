/*
 * Binds a layout with a ConstraintLayout root and four id-mapped views, an AppCompatButton and
 * three TextViews, into a 5-slot array filled by mapBindings. Slots 1 to 4 go to the superclass in
 * the order 3, 4, 2, 1, and slot 0 stays as the root. One dirty-flag word records whether a
 * binding is pending: v() sets it, t() tests it and k() clears it.
 */
package com.eldevio.pos.salescounter.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.eldevio.pos.salescounter.R;

public class FragmentAddUpiBottomSheetBindingImpl extends FragmentAddUpiBottomSheetBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Four entries plus slot 0 for the root make the 5 passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.v7, 1);
        sViewsWithIds.put(R.id.S6, 2);
        sViewsWithIds.put(R.id.U, 3);
        sViewsWithIds.put(R.id.W, 4);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentAddUpiBottomSheetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public FragmentAddUpiBottomSheetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Only bindings[3] is cast to AppCompatButton. The three TextView slots share a type, so
        // swapping two of them would still compile and run but bind the wrong views.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatButton) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Called last, after the field initializer, so the binding starts pending.
        v();
    }

    @Override
    public void v() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        C();
    }

    @Override
    public boolean t() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }


    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    public void k() {
        synchronized(this) {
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
