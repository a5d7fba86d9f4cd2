/*
 * Holds typed references to the table counter activity's layout: a LinearLayout root and a
 * FrameLayout container found by id. The public constructor has mapBindings walk the inflated tree
 * once into a two-slot array. The private constructor casts each slot into its field, attaches
 * this binding to the root and schedules a first pass. The layout has no variables or expressions,
 * so a rebind only clears the dirty flag.
 */
package com.eldevio.resto.tm.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.eldevio.pos.R;

/**
 * Views of R.layout.activity_table_counter.
 */
public class ActivityTableCounterBinding extends ViewDataBinding {

    /**
     * Maps view ids to array slots for mapBindings. Slot 0 belongs to the root, so
     * fragment_container takes slot 1.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fragment_container, 1);
    }

    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final FrameLayout fragmentContainer;

    /**
     * Starts with every bit set, so the binding reads as pending until the first executeBindings;
     * invalidateAll then narrows it to bit 0.
     */
    private long mDirtyFlags = -1L;

    public ActivityTableCounterBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private ActivityTableCounterBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.fragmentContainer = (FrameLayout) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static ActivityTableCounterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<ActivityTableCounterBinding>inflateInternal(inflater, R.layout.activity_table_counter, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
