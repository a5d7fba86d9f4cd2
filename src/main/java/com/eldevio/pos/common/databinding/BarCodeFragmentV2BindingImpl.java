/*
 * Binding object for a layout with sixteen id'd views, which go to the superclass, and a
 * ConstraintLayout root kept here. The first constructor has mapBindings fill a 17-slot array
 * through sViewsWithIds. The second casts each slot into the superclass parameters, tags the root
 * and calls invalidateAll. No variables or observable fields exist, so the dirty flag only tracks
 * whether executeBindings has run since the last invalidation.
 */
package com.eldevio.pos.common.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.eldevio.pos.common.R;

public class BarCodeFragmentV2BindingImpl extends BarCodeFragmentV2Binding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The ids below take slots 1 to 16 and slot 0 is the root, which is why 17 is passed to
     * mapBindings; adding an id needs a new slot and a larger count.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.g2, 1);
        sViewsWithIds.put(R.id.i2, 2);
        sViewsWithIds.put(R.id.f2, 3);
        sViewsWithIds.put(R.id.y0, 4);
        sViewsWithIds.put(R.id.F0, 5);
        sViewsWithIds.put(R.id.E0, 6);
        sViewsWithIds.put(R.id.D0, 7);
        sViewsWithIds.put(R.id.B0, 8);
        sViewsWithIds.put(R.id.A0, 9);
        sViewsWithIds.put(R.id.F1, 10);
        sViewsWithIds.put(R.id.K, 11);
        sViewsWithIds.put(R.id.h2, 12);
        sViewsWithIds.put(R.id.I1, 13);
        sViewsWithIds.put(R.id.G0, 14);
        sViewsWithIds.put(R.id.J1, 15);
        sViewsWithIds.put(R.id.H1, 16);
    }
    public long mDirtyFlags = -1L;
    public final ConstraintLayout rootLayout;

    public BarCodeFragmentV2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    public BarCodeFragmentV2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order must match the superclass constructor; e.g. R.id.K is mapped to 11, so
        // the ScannerOverlayView argument reads bindings[11]. The leading 0 is the number of
        // observable fields watched.
        super(bindingComponent, root, 0
            , (com.eldevio.pos.common.ui.ScannerOverlayView) bindings[11]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.FrameLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.FrameLayout) bindings[10]
            , (androidx.appcompat.widget.AppCompatButton) bindings[16]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.TextView) bindings[15]
            , (android.widget.FrameLayout) bindings[1]
            , (android.view.View) bindings[12]
            , (androidx.camera.view.PreviewView) bindings[3]
            , (androidx.cardview.widget.CardView) bindings[2]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Runs last so that the first rebind is requested only after every field has been set.
        invalidateAll();
    }

    // Nothing is bound in this layout; only the dirty flags are cleared.
    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // requestRebind asks the base class to run executeBindings later, which clears the flag
        // set just above.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // After construction the flags are 1, so this returns true until executeBindings has
            // run once.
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
        // With zero observable fields no change can arrive, so this never marks anything dirty.
        return false;
    }

}
