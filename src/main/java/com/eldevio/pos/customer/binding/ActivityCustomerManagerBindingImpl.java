/*
 * Concrete binding for the customer manager layout. It maps each view id to a slot in a bindings
 * array, passes those views to the parent constructor and tracks pending work in one dirty-flag
 * word. The layout has no variables and observes no fields, so executeBindings only clears the
 * flags, while setVariable and onFieldChange do nothing.
 */
package com.eldevio.pos.customer.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.eldevio.pos.customer.CustomerIds;

public class ActivityCustomerManagerBindingImpl extends ActivityCustomerManagerBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(CustomerIds.coordinator, 1);
        sViewsWithIds.put(CustomerIds.appBar, 2);
        sViewsWithIds.put(CustomerIds.overlayFrame, 3);
        sViewsWithIds.put(CustomerIds.toolbar, 4);
        sViewsWithIds.put(CustomerIds.container, 5);
        sViewsWithIds.put(CustomerIds.tabLayout, 6);
        sViewsWithIds.put(CustomerIds.viewPager, 7);
        sViewsWithIds.put(CustomerIds.addFab, 8);
        sViewsWithIds.put(CustomerIds.contentFrame, 9);
    }
    @NonNull
    private final FrameLayout mboundView0;

    public ActivityCustomerManagerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the array size: the root at index 0 plus the nine ids registered above, at indices
        // 1 to 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityCustomerManagerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the local field count, matching the absence of observed fields. Each cast must
        // match the view at that index, e.g. bindings[8] is the view registered under
        // CustomerIds.addFab.
        super(bindingComponent, root, 0
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[8]
            , (com.google.android.material.appbar.AppBarLayout) bindings[2]
            , (androidx.viewpager.widget.ViewPager) bindings[7]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.FrameLayout) bindings[9]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[1]
            , (com.google.android.material.tabs.TabLayout) bindings[6]
            , (androidx.appcompat.widget.Toolbar) bindings[4]
            , (android.widget.FrameLayout) bindings[3]
            );
        this.mboundView0 = (FrameLayout) bindings[0];
        // The root's tag is cleared so setRootTag can store this binding on the root view instead.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests a rebind, so executeBindings runs at least once
        // after construction.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flags under the same lock that invalidateAll and executeBindings hold when
        // they write them.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With nothing to bind, this step only resets the flags, and hasPendingBindings
            // returns false until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }

    /**
     * Leaves exactly one dirty bit set, so hasPendingBindings() returns true until executeBindings() runs again.
     */
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }
    /**
     * Starts with all 64 bits set, so hasPendingBindings() already returns true before invalidateAll() is called.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // Accepts every variable id without storing the value, because the layout declares no
        // variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a change never triggers a rebind.
        return false;
    }
}
