/*
 * Gives a dialog with a cancel button and a confirm button typed access to its six views.
 * sViewsWithIds ties each view id to a slot, mapBindings fills the slots from the root, and the
 * private constructor casts each slot into a field. The one-argument inflate builds the view with
 * no parent. The dirty flag is the only state, and it is read and written under the binding's
 * lock.
 */
package com.eldevio.pos.common.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.eldevio.pos.common.R;

/**
 * Binding of close_dialog.xml: its views by id. Inflated by its own inflate, for a dialog; nothing is bound
 * to variables.
 */
public class CloseDialogBinding extends ViewDataBinding {
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 6 follow the order of the fields and of the casts in the constructor. A
        // mismatch would hand a field the wrong view or make its cast fail.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titleText, 1);
        sViewsWithIds.put(R.id.bodyText, 2);
        sViewsWithIds.put(R.id.warningView, 3);
        sViewsWithIds.put(R.id.warningText, 4);
        sViewsWithIds.put(R.id.cancelButton, 5);
        sViewsWithIds.put(R.id.confirmButton, 6);
    }

    @NonNull public final TextView titleText;
    @NonNull public final TextView bodyText;
    @NonNull public final LinearLayout warningView;
    @NonNull public final TextView warningText;
    @NonNull public final Button cancelButton;
    @NonNull public final Button confirmButton;

    private long dirtyFlags = -1L;

    public CloseDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size, 7, is one more than the highest slot, 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private CloseDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.titleText = (TextView) bindings[1];
        this.bodyText = (TextView) bindings[2];
        this.warningView = (LinearLayout) bindings[3];
        this.warningText = (TextView) bindings[4];
        this.cancelButton = (Button) bindings[5];
        this.confirmButton = (Button) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static CloseDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, LayoutInflater ignores the layout_width and layout_height of the
        // layout's root, and the view is not attached to anything.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CloseDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.close_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new CloseDialogBinding(null, root);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting the flag to 1 makes hasPendingBindings report true until executeBindings
            // runs.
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
            dirtyFlags = 0;
        }
    }
}
