/*
 * Binds the notification screen's layout to its views: a static table maps four view ids to slots
 * in a bindings array, the constructor fills that array through mapBindings and hands slots 1 to 4
 * to the superclass as typed views, and slot 0 becomes the root layout. The layout has no
 * variables, so the dirty flags only record that a rebind was requested. invalidateAll sets a flag
 * and schedules a rebind, and executeBindings clears the flags without touching any view.
 */
package com.eldevio.pos.notification.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.eldevio.pos.notification.R;

public class ActivityNotificationBindingImpl extends ActivityNotificationBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its index in the bindings array; index 0 is not listed because it is
     * kept for the root.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.a, 1);
        sViewsWithIds.put(R.id.j, 2);
        sViewsWithIds.put(R.id.i, 3);
        sViewsWithIds.put(R.id.f, 4);
    }
    // views
    public final LinearLayout rootLayout;

    public ActivityNotificationBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Five slots are the root plus the four ids in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public ActivityNotificationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (AppBarLayout) bindings[1]
            , (RecyclerView) bindings[4]
            , (Toolbar) bindings[3]
            , (FrameLayout) bindings[2]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root layout's tag before setRootTag attaches this binding to the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag means a rebind is still due.
            return mDirtyFlags != 0;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets a single dirty bit so hasPendingBindings() reports pending work until
                // executeBindings() clears it.
                mDirtyFlags = 0x1L;
        }
        // Called outside the lock so scheduling the rebind does not hold this object's monitor.
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        // No observable fields are bound, so a field change never asks for a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Nothing to bind, so running the bindings only clears the pending state.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
