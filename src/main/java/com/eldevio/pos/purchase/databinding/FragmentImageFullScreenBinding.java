/*
 * Holds the two image views of a full-screen image layout, each found once by id when the binding
 * is built. The constructor maps the views into an array by index, stores them in fields, tags the
 * root with this binding and marks it dirty. The layout has no variables, so a later rebind only
 * clears the dirty flag.
 */
package com.eldevio.pos.purchase.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.eldevio.pos.R;

/**
 * Binding of the fragment_image_full_screen layout: the views it names, found by id.
 */
public class FragmentImageFullScreenBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Index 1 becomes the image field and index 2 the back button; index 0 is kept for the
        // root FrameLayout.
        sViewsWithIds.put(R.id.preview_image, 1);
        sViewsWithIds.put(R.id.back, 2);
    }

    @NonNull
    public final android.widget.ImageView image;

    @NonNull
    public final android.widget.ImageView backButton;

    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public FragmentImageFullScreenBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 3 is the root plus the two ids mapped above, and mapBindings returns an array
        // of that length indexed by those numbers.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private FragmentImageFullScreenBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.image = (android.widget.ImageView) bindings[1];
        this.backButton = (android.widget.ImageView) bindings[2];
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets one dirty bit and schedules a rebind, so hasPendingBindings stays true until
        // executeBindings clears it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}
