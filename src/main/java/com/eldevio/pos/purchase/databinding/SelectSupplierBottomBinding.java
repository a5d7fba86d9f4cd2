/*
 * Binds a supplier-picking sheet: close and clear icons, a search field, a self-purchase text and
 * a supplier list, each found by id when the binding is built. Construction maps the views into an
 * array by the indexes in sViewsWithIds and casts them into fields. It then clears the root's
 * layout tag, stores this binding as the root tag and requests a first rebind. The layout has no
 * variables, so rebinding only clears the dirty flag.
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
 * Binding of the fragment_select_supplier_button layout: the views it names, found by id.
 */
public class SelectSupplierBottomBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.search_close, 1);
        sViewsWithIds.put(R.id.search_text, 2);
        sViewsWithIds.put(R.id.clear_search, 3);
        sViewsWithIds.put(R.id.self_purchase, 4);
        // The private constructor reads indexes 1 to 5 back by the same numbers; index 0 is the
        // root LinearLayout.
        sViewsWithIds.put(R.id.supplies_list, 5);
    }

    @NonNull
    public final android.widget.ImageView searchClose;

    @NonNull
    public final android.widget.EditText searchText;

    @NonNull
    public final android.widget.ImageView clearSearch;

    @NonNull
    public final android.widget.TextView selfPurchase;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView suppliesList;

    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public SelectSupplierBottomBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 6 covers the root at index 0 and the five mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private SelectSupplierBottomBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.searchClose = (android.widget.ImageView) bindings[1];
        this.searchText = (android.widget.EditText) bindings[2];
        this.clearSearch = (android.widget.ImageView) bindings[3];
        this.selfPurchase = (android.widget.TextView) bindings[4];
        this.suppliesList = (androidx.recyclerview.widget.RecyclerView) bindings[5];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves bit 0 set, so hasPendingBindings reports true until the scheduled executeBindings
        // runs.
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

    /**
     * Starts with every bit set; the constructor's invalidateAll replaces this with 0x1 before any
     * rebind.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
