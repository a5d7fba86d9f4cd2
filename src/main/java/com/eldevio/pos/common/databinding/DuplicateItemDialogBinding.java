/*
 * Gives the duplicate item dialog typed access to its message text and two buttons. sViewsWithIds
 * ties each view id to slots 1 to 3, mapBindings fills a four-slot array from the inflated root,
 * and the private constructor casts each slot into its field. Callers use the one-argument inflate
 * for a view with no parent. The dirty flag is the only state; it starts pending and
 * executeBindings clears it under the binding's lock.
 */
package com.eldevio.pos.common.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.eldevio.pos.common.R;

/**
 * Binding of duplicate_item_dialog.xml: its views by id. Inflated by its own inflate, for a dialog; nothing is bound
 * to variables.
 */
public class DuplicateItemDialogBinding extends ViewDataBinding {
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.messageText, 1);
        sViewsWithIds.put(R.id.cancelButton, 2);
        sViewsWithIds.put(R.id.confirmButton, 3);
    }

    @NonNull public final TextView messageText;
    @NonNull public final Button cancelButton;
    @NonNull public final Button confirmButton;

    private long dirtyFlags = -1L;

    public DuplicateItemDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size, 4, must stay one above the highest slot in sViewsWithIds, which is 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private DuplicateItemDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.messageText = (TextView) bindings[1];
        // These casts need the layout's cancel and confirm views to be Button or a subclass of it;
        // any other widget type throws ClassCastException here.
        this.cancelButton = (Button) bindings[2];
        this.confirmButton = (Button) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static DuplicateItemDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DuplicateItemDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.duplicate_item_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new DuplicateItemDialogBinding(null, root);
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
        // No object is observed, so no field change can ever ask for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flag is all the binding does: there are no variables to write into the
            // views.
            dirtyFlags = 0;
        }
    }
}
