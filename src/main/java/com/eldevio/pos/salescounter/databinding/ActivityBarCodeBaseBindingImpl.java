/*
 * View binding for a layout that declares no data variables. It finds twelve id-tagged views plus
 * the root and hands them to the generated superclass as typed fields. The static id table fixes
 * each view's slot in the bindings array, and the constructor casts those slots into the
 * superclass fields. The dirty-flag methods only track whether a rebind has been requested,
 * because there are no expressions to evaluate.
 */
package com.eldevio.pos.salescounter.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.eldevio.pos.salescounter.R;

public class ActivityBarCodeBaseBindingImpl extends ActivityBarCodeBaseBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 is left for the root, so the
        // ids take slots 1 through 12.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.w, 1);
        sViewsWithIds.put(R.id.u6, 2);
        sViewsWithIds.put(R.id.q6, 3);
        sViewsWithIds.put(R.id.B6, 4);
        sViewsWithIds.put(R.id.s1, 5);
        sViewsWithIds.put(R.id.F, 6);
        sViewsWithIds.put(R.id.i3, 7);
        sViewsWithIds.put(R.id.X4, 8);
        sViewsWithIds.put(R.id.g6, 9);
        sViewsWithIds.put(R.id.f, 10);
        sViewsWithIds.put(R.id.K4, 11);
        sViewsWithIds.put(R.id.k1, 12);
    }
    // all bits set until the first rebind
    public long mDirtyFlags = -1L;

    public ActivityBarCodeBaseBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the array size: the twelve ids above plus the root in slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    public ActivityBarCodeBaseBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the superclass's parameter order, not slot order. If a layout
        // change alters a view's type, the matching cast throws ClassCastException.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatButton) bindings[10]
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.TextView) bindings[12]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[7]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (androidx.appcompat.widget.AppCompatButton) bindings[8]
            , (android.widget.Switch) bindings[9]
            , (android.widget.TextView) bindings[3]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            , (android.widget.ImageView) bindings[4]
            );
        // Clears the root's layout tag once mapping has used it. setRootTag then records this
        // binding on the root view.
        this.coordinatorLayout.setTag(null);
        setRootTag(root);
        // Changes the flags from the initial -1 to 1 and schedules the first rebind.
        invalidateAll();
    }
    @Override
    public void executeBindings() {
        synchronized(this) {
            // There is nothing to bind, so executing only marks the binding clean.
            // hasPendingBindings checks exactly this flag.
            mDirtyFlags = 0;
        }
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
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object variable, int bindingComponentIndex) {
        // No observable fields are registered, so a field change never triggers a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        return true;
    }
}
