/*
 * Binds the home screen's layout to ActivityHomeBaseBinding's three view fields and keeps the
 * included content layout's binding in step with its own. The constructor maps the view tree once,
 * wraps the included layout's root in a ContentHomeBaseBindingImpl, then marks everything dirty.
 * invalidateAll, hasPendingBindings and executeBindings each pass through to that included
 * binding, so one rebind of the home screen also settles the content area.
 */
package com.eldevio.pos.main.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.eldevio.pos.main.R;

public class ActivityHomeBaseBindingImpl extends ActivityHomeBaseBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root. The included content layout is found by its id in slot 1 and gets
        // its own binding below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.contentHomeBase, 1);
        sViewsWithIds.put(R.id.bottomNavigation, 2);
        sViewsWithIds.put(R.id.mainContent, 3);
    }

    // views
    @NonNull
    public final RelativeLayout mboundView0;

    /**
     * Starts with every bit set, so the binding counts as pending until executeBindings first
     * clears it; invalidateAll narrows it to the single bit 0x1.
     */
    public long dirtyFlags = -1L;

    public ActivityHomeBaseBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root plus the three ids registered above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    public ActivityHomeBaseBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the super constructor's order, which differs from the slot order: slot
        // 2 is the tab bar, slot 1 the included layout, slot 3 the container.
        super(bindingComponent, root, 0
                , (com.google.android.material.bottomnavigation.BottomNavigationView) bindings[2]
                , new ContentHomeBaseBindingImpl(bindingComponent, (View) bindings[1])
                , (android.widget.FrameLayout) bindings[3]
        );
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Must come after super has assigned contentHomeBase, because invalidateAll calls into it;
        // invoking it before that would dereference null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        // Invalidating the included binding too means a later hasPendingBindings is true through
        // either path.
        contentHomeBase.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Own flags are clear, so pending work now depends only on the included binding.
        return contentHomeBase.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields (local field count 0), so no change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
        // Runs the included binding's pending work in the same pass, after this binding's flags
        // are already cleared.
        executeBindingsOn(contentHomeBase);
    }
}
