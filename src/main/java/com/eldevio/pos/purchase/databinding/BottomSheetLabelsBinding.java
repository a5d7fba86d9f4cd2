/*
 * Maps the labels bottom sheet's views into typed fields once, at construction, and holds no data
 * variables. mapBindings fills an array whose slot 0 is the root and whose other slots follow
 * sViewsWithIds, and the private constructor casts each slot to its field. The dirty-flag methods
 * track a single pending rebind, which executeBindings clears without touching any view.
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
 * Binding of the bottom_sheet_labels layout: the views it names, found by id.
 */
public class BottomSheetLabelsBinding extends ViewDataBinding {

    /**
     * null because the layout includes no other layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Keys are view ids and values are slots in the mapBindings array; for example, close_icon
        // maps to 1, so bindings[1] becomes closeButton.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.close_icon, 1);
        sViewsWithIds.put(R.id.tag_input, 2);
        sViewsWithIds.put(R.id.colour_spinner, 3);
        sViewsWithIds.put(R.id.new_tag_layout, 4);
        sViewsWithIds.put(R.id.labels_recycler, 5);
    }

    @NonNull
    public final android.widget.ImageView closeButton;

    @NonNull
    public final android.widget.EditText tagInput;

    @NonNull
    public final android.widget.Spinner colourSpinner;

    @NonNull
    public final android.widget.LinearLayout newTagLayout;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView labelsRecycler;

    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public BottomSheetLabelsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the slot count, the root plus five mapped ids, so it must stay one above the
        // largest index in the map.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private BottomSheetLabelsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observable local fields, matching onFieldChange, which never reports a change.
        super(bindingComponent, root, 0);
        // Each cast assumes the view type in the layout; a different type makes construction throw
        // ClassCastException.
        this.closeButton = (android.widget.ImageView) bindings[1];
        this.tagInput = (android.widget.EditText) bindings[2];
        this.colourSpinner = (android.widget.Spinner) bindings[3];
        this.newTagLayout = (android.widget.LinearLayout) bindings[4];
        this.labelsRecycler = (androidx.recyclerview.widget.RecyclerView) bindings[5];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // setRootTag attaches this binding to the root view after the root's own tag is cleared.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Only one flag bit exists because there are no variables; this overwrites the
            // all-ones starting value.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Locked like the writers, because a plain long field is not guaranteed to be read
        // atomically otherwise.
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
            // No values are pushed to views; clearing the flags is all a rebind does, after which
            // hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }

    /**
     * Field initializers run after the super constructor returns, so this value is set first and
     * then replaced by the invalidateAll in the constructor body.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
