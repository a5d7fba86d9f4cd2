/*
 * Holds typed references to the table form's views: the root, its text inputs, two spinners and
 * three buttons. The public constructor has mapBindings walk the inflated tree once into a
 * nine-slot array. The private constructor casts each slot into its field in slot order, attaches
 * this binding to the root and requests a first rebind. The layout declares no variables or
 * observable fields, so rebinding only resets the dirty flag; the calling code fills and reads the
 * views itself.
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatSpinner;

import com.eldevio.pos.R;

/**
 * Views of the table form, R.layout.fragment_manage_table.
 */
public class FragmentManageTableBinding extends ViewDataBinding {

    /**
     * Assigns each id its slot in the array that mapBindings fills. Slots run 1 to 8 in the order
     * the private constructor reads them, with 0 kept for the root. Adding a view needs a new
     * entry here, a larger count in the public constructor and a matching cast.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.back_button, 1);
        sViewsWithIds.put(R.id.name_input, 2);
        sViewsWithIds.put(R.id.size_input, 3);
        sViewsWithIds.put(R.id.label_input, 4);
        sViewsWithIds.put(R.id.shape_spinner, 5);
        sViewsWithIds.put(R.id.space_spinner, 6);
        sViewsWithIds.put(R.id.save_button, 7);
        sViewsWithIds.put(R.id.delete_button, 8);
    }

    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final AppCompatButton backButton;
    @NonNull
    public final EditText nameInput;
    @NonNull
    public final EditText sizeInput;
    @NonNull
    public final EditText labelInput;
    @NonNull
    public final AppCompatSpinner shapeSpinner;
    @NonNull
    public final AppCompatSpinner spaceSpinner;
    @NonNull
    public final AppCompatButton saveButton;
    @NonNull
    public final AppCompatButton deleteButton;

    private long mDirtyFlags = -1L;

    public FragmentManageTableBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the slot count: the root plus the eight ids above. A smaller number would leave the
        // array too short for the later slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }

    private FragmentManageTableBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local field observers because the layout has no observable fields, so
        // onFieldChange has nothing to react to.
        super(bindingComponent, root, 0);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.backButton = (AppCompatButton) bindings[1];
        this.nameInput = (EditText) bindings[2];
        this.sizeInput = (EditText) bindings[3];
        this.labelInput = (EditText) bindings[4];
        this.shapeSpinner = (AppCompatSpinner) bindings[5];
        this.spaceSpinner = (AppCompatSpinner) bindings[6];
        this.saveButton = (AppCompatButton) bindings[7];
        this.deleteButton = (AppCompatButton) bindings[8];
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static FragmentManageTableBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FragmentManageTableBinding>inflateInternal(inflater, R.layout.fragment_manage_table, root, attachToRoot, DataBindingUtil.getDefaultComponent());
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
