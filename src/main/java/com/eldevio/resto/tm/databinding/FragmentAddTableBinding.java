/*
 * Holds typed references to the add-table layout: the LinearLayout root and the table-name
 * EditText. Construction walks the inflated view tree once with mapBindings into a two-slot array,
 * casts slot 0 to the root and slot 1 to the input, and attaches this binding to the root view. It
 * then requests a first rebind. No variables or expressions exist here, so every later rebind only
 * resets the dirty flag.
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

import android.widget.EditText;
import android.widget.LinearLayout;

import com.eldevio.pos.R;

/**
 * Views of R.layout.fragment_add_table.
 */
public class FragmentAddTableBinding extends ViewDataBinding {

    /**
     * Id-to-slot table read by mapBindings. table_name_input goes to slot 1 because slot 0 holds
     * the root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.table_name_input, 1);
    }

    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final EditText tableNameInput;

    private long mDirtyFlags = -1L;

    public FragmentAddTableBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private FragmentAddTableBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the tag that data binding reads to find the root during mapping, leaving the tag
        // free for other uses.
        this.rootLayout.setTag(null);
        this.tableNameInput = (EditText) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static FragmentAddTableBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FragmentAddTableBinding>inflateInternal(inflater, R.layout.fragment_add_table, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Marks bit 0 dirty under the lock, so hasPendingBindings stays true until the
            // scheduled executeBindings clears it.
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
