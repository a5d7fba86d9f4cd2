/*
 * Concrete binding for a sales counter layout that declares no binding variables and observes no
 * fields. The public constructor has ViewDataBinding.mapBindings collect the views listed in
 * sViewsWithIds into a ten-slot array, with slot 0 holding the root. The private constructor casts
 * those slots into the base-class fields. After that, the only state is a dirty flag, and
 * executeBindings simply clears it because there are no expressions to evaluate.
 */
package com.eldevio.pos.salescounter.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.pos.salescounter.ResourceIds;

public class SalesCounterContentBinding extends SalesCounterBinding2 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Each value is a slot index in the array that mapBindings fills. Slot 0 is left for the
        // root view, so numbering starts at 1 and ends at 9.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.counterButton, 1);
        sViewsWithIds.put(ResourceIds.categoryRecyclerView, 2);
        sViewsWithIds.put(ResourceIds.itemsRecyclerView, 3);
        sViewsWithIds.put(ResourceIds.emptyLayout, 4);
        sViewsWithIds.put(ResourceIds.emptyImage, 5);
        sViewsWithIds.put(ResourceIds.emptyTitle, 6);
        sViewsWithIds.put(ResourceIds.addItemButton, 7);
        sViewsWithIds.put(ResourceIds.bulkImageButton, 8);
        sViewsWithIds.put(ResourceIds.progressBar, 9);
    }

    /**
     * Starting at -1 sets every bit, so hasPendingBindings reports true until the first
     * executeBindings run.
     */
    private long mDirtyFlags = -1L;

    public SalesCounterContentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The slot count of 10 must be larger than the highest index in sViewsWithIds (9), or
        // mapBindings has no room for that view.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        // The flag is read and written only while holding the lock on this binding, so
        // invalidateAll and hasPendingBindings always see a consistent value.
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id even though nothing is stored, so a caller setting a variable
        // never sees a failure.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, no change can request a rebind.
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A nonzero flag makes hasPendingBindings true until the rebind scheduled below runs
            // executeBindings and resets the flag to 0.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    private SalesCounterContentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because nothing is observed. Each cast takes the slot
        // recorded for that view id, for example 8 for bulkImageButton, 1 for counterButton and 0
        // for the root RelativeLayout that becomes contentLayout. A wrong index throws
        // ClassCastException or binds the wrong view.
        super(bindingComponent, root, 0
                , (AppCompatButton) bindings[8]
                , (AppCompatButton) bindings[7]
                , (AppCompatButton) bindings[1]
                , (RelativeLayout) bindings[4]
                , (RelativeLayout) bindings[0]
                , (ImageView) bindings[5]
                , (ProgressBar) bindings[9]
                , (RecyclerView) bindings[2]
                , (RecyclerView) bindings[3]
                , (TextView) bindings[6]
        );
        // Clears the layout tag on the root before setRootTag stores this binding on it, so
        // DataBindingUtil can later find the binding from the view.
        this.contentLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
