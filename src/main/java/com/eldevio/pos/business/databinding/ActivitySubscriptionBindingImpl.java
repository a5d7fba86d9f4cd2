/*
 * Binds a layout that declares no variables, so the binding only locates views and tracks whether
 * a rebind is pending. The static table gives each view id a slot in the bindings array, and
 * mapBindings fills that array from the root view. The second constructor casts the slots into the
 * typed view fields and clears their tags. The dirty-flag methods form a small state machine:
 * invalidateAll sets the flag, hasPendingBindings reads it and executeBindings clears it.
 */
package com.eldevio.pos.business.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.eldevio.pos.business.R;

public class ActivitySubscriptionBindingImpl extends ActivitySubscriptionBinding {

    /**
     * Null means the layout pulls in no included layouts.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slots 5 to 30 come from this table; slots 0 to 4 are not listed here, but the
        // constructor still reads them and clears the tags on those views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.b1, 5);
        sViewsWithIds.put(R.id.w0, 6);
        sViewsWithIds.put(R.id.j1, 7);
        sViewsWithIds.put(R.id.p2, 8);
        sViewsWithIds.put(R.id.c0, 9);
        sViewsWithIds.put(R.id.E0, 10);
        sViewsWithIds.put(R.id.g, 11);
        sViewsWithIds.put(R.id.R1, 12);
        sViewsWithIds.put(R.id.a0, 13);
        sViewsWithIds.put(R.id.Q1, 14);
        sViewsWithIds.put(R.id.e0, 15);
        sViewsWithIds.put(R.id.f0, 16);
        sViewsWithIds.put(R.id.h0, 17);
        sViewsWithIds.put(R.id.w1, 18);
        sViewsWithIds.put(R.id.T1, 19);
        sViewsWithIds.put(R.id.a1, 20);
        sViewsWithIds.put(R.id.D1, 21);
        sViewsWithIds.put(R.id.k, 22);
        sViewsWithIds.put(R.id.w, 23);
        sViewsWithIds.put(R.id.x, 24);
        sViewsWithIds.put(R.id.y, 25);
        sViewsWithIds.put(R.id.U, 26);
        sViewsWithIds.put(R.id.z, 27);
        sViewsWithIds.put(R.id.C0, 28);
        sViewsWithIds.put(R.id.c1, 29);
        sViewsWithIds.put(R.id.X0, 30);
    }
    // views
    public final android.widget.RelativeLayout firstLayout;
    public final android.widget.RelativeLayout secondLayout;
    public final android.widget.RelativeLayout thirdLayout;

    /**
     * Starting at -1 sets every bit, so hasPendingBindings reports true even before the
     * constructor calls invalidateAll.
     */
    public long dirtyFlags = -1;

    public ActivitySubscriptionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 31 is the array length: slots 0 to 30, where 30 is the highest slot in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }

    public ActivitySubscriptionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent class's parameter order, not slot order; for example, the
        // first argument is slot 11, cast to AppBarLayout. Any change to the id table has to be
        // matched here.
        super(bindingComponent, root, 0, (com.google.android.material.appbar.AppBarLayout) bindings[11], (android.widget.RelativeLayout) bindings[22], (android.widget.RelativeLayout) bindings[4], (android.widget.LinearLayout) bindings[23], (androidx.appcompat.widget.AppCompatButton) bindings[24], (androidx.appcompat.widget.AppCompatButton) bindings[25], (android.widget.TextView) bindings[27], (android.widget.TextView) bindings[26], (android.widget.RelativeLayout) bindings[13], (android.view.View) bindings[9], (android.widget.FrameLayout) bindings[15], (android.widget.TextView) bindings[16], (android.widget.ProgressBar) bindings[17], (android.view.View) bindings[6], (android.widget.FrameLayout) bindings[28], (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[10], (android.widget.TextView) bindings[30], (android.view.View) bindings[5], (android.widget.LinearLayout) bindings[20], (android.widget.ProgressBar) bindings[29], (android.view.View) bindings[7], (android.widget.FrameLayout) bindings[0], (android.widget.ScrollView) bindings[18], (android.widget.ImageView) bindings[21], (android.widget.TextView) bindings[14], (androidx.appcompat.widget.Toolbar) bindings[12], (com.eldevio.pos.common.ui.SubscriptionPageTopBannerView) bindings[19], (android.view.View) bindings[8]
        );
        this.relativeContainer.setTag(null);
        this.firstLayout = (android.widget.RelativeLayout) bindings[1];
        this.firstLayout.setTag(null);
        this.secondLayout = (android.widget.RelativeLayout) bindings[2];
        this.secondLayout.setTag(null);
        this.thirdLayout = (android.widget.RelativeLayout) bindings[3];
        this.thirdLayout.setTag(null);
        this.rootFrame.setTag(null);
        // Links the root view to this binding object before the first rebind is requested.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Guards dirtyFlags so that invalidateAll, hasPendingBindings and executeBindings read and
        // write it under one lock.
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value counts as pending, including the initial -1.
            if (dirtyFlags != 0) {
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
        // No observable fields are registered, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // There are no expressions to evaluate, so executing only clears the flag.
            // hasPendingBindings then stays false until the next invalidateAll.
            this.dirtyFlags = 0;
        }
    }
}
