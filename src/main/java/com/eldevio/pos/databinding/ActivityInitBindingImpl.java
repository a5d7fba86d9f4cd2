/*
 * Data binding for a layout whose only bound view is its root RelativeLayout; it declares no
 * variables and observes no fields. Construction maps the views, keeps the root and calls
 * invalidateAll, which sets a dirty bit and requests a rebind. There are no expressions to
 * evaluate, so executeBindings only clears mDirtyFlags, and hasPendingBindings reports true from
 * an invalidation until the next execution.
 */
package com.eldevio.pos.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public class ActivityInitBindingImpl extends ActivityInitBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    public final android.widget.RelativeLayout rootLayout;

    public ActivityInitBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Maps a single view slot from the root, so bindings[0] is the root RelativeLayout that
        // the next constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    public ActivityInitBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // mDirtyFlags is read and written only under this object's lock, here and in
        // hasPendingBindings and executeBindings.
        synchronized(this) {
                // Only bit 0x1 stays set before requestRebind() runs; the field starts with every
                // bit set.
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
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
