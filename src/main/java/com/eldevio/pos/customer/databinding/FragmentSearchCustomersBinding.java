/*
 * Maps the customer search screen onto typed fields: back button, search input, progress bar, an
 * empty-state row with its text, and the results list. The constructor fetches the root and six
 * id-listed views into a 7-slot array through mapBindings, casts each into its field and marks the
 * binding dirty. With no variables or observed fields, rebinding only clears that flag.
 */
package com.eldevio.pos.customer.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.eldevio.pos.R;

/**
 * Binding of the fragment_search_customers layout: the views it names, found by id.
 */
public class FragmentSearchCustomersBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot numbers here fix which array entry each field reads: loading_bar (3) becomes
        // searchProgress and item_list (6) becomes customersRecycler. Renaming a field needs no
        // change here, but renumbering an id changes which slot the casts below read.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.back_button, 1);
        sViewsWithIds.put(R.id.search_input, 2);
        sViewsWithIds.put(R.id.loading_bar, 3);
        sViewsWithIds.put(R.id.empty_layout, 4);
        sViewsWithIds.put(R.id.empty_text, 5);
        sViewsWithIds.put(R.id.item_list, 6);
    }

    @NonNull
    public final android.widget.ImageView backButton;

    @NonNull
    public final android.widget.EditText searchInput;

    @NonNull
    public final android.widget.ProgressBar searchProgress;

    @NonNull
    public final android.widget.LinearLayout emptyLayout;

    @NonNull
    public final android.widget.TextView emptyText;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView customersRecycler;

    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentSearchCustomersBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private FragmentSearchCustomersBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.backButton = (android.widget.ImageView) bindings[1];
        this.searchInput = (android.widget.EditText) bindings[2];
        this.searchProgress = (android.widget.ProgressBar) bindings[3];
        this.emptyLayout = (android.widget.LinearLayout) bindings[4];
        this.emptyText = (android.widget.TextView) bindings[5];
        this.customersRecycler = (androidx.recyclerview.widget.RecyclerView) bindings[6];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root LinearLayout holds slot 0. Its plain tag is cleared, and setRootTag attaches
        // the binding itself to it.
        this.mboundView0.setTag(null);
        setRootTag(root);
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
        // Reads the flag under the same lock that invalidateAll and executeBindings write it with.
        // Any nonzero value, including the initial all-ones, counts as pending.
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
