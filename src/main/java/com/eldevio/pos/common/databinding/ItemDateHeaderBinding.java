/*
 * Wraps a date-header row that holds one text view. The view is found through the id table, cast
 * in the private constructor, and the binding is then marked dirty so a rebind is requested.
 * executeBindings has no expressions to evaluate, so it only clears the dirty mark.
 */
package com.eldevio.pos.common.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.eldevio.pos.common.R;

/**
 * Binding of item_date_header.xml: its views by id. The layout's root carries the tag
 * "layout/item_date_header_0" that the module's DataBinderMapperImpl checks; nothing is bound to variables.
 */
public class ItemDateHeaderBinding extends ViewDataBinding {
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // One id at slot 1, plus slot 0 for the tagged root, gives the array size of 2 below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.log_date_text, 1);
    }

    @NonNull
    public final TextView dateText;

    /**
     * Begins with all bits set. After construction it is 1 until a binding pass clears it.
     */
    private long dirtyFlags = -1L;

    public ItemDateHeaderBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private ItemDateHeaderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed fields, so onFieldChange never reacts.
        super(bindingComponent, root, 0);
        this.dateText = (TextView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static ItemDateHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Detached inflation uses parent only for layout params. When attachToParent is true,
        // addView needs parent to be non-null.
        View root = inflater.inflate(R.layout.item_date_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new ItemDateHeaderBinding(null, root);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first executeBindings, and again after any
            // invalidateAll.
            return dirtyFlags != 0;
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
            dirtyFlags = 0;
        }
    }
}
