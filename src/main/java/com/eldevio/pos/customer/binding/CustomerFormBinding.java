/*
 * Binds the customer form layout, rooted at a NestedScrollView, to the fields of
 * AbstractFormBinding. The public constructor maps 19 ids to slots 1 to 19. The private one
 * forwards them to the superclass in its parameter order and keeps slot 0 as scrollRoot. The dirty
 * flag then tracks whether the single, variable-free rebind is still pending.
 */
package com.eldevio.pos.customer.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.eldevio.pos.customer.CustomerIds;

public class CustomerFormBinding extends AbstractFormBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 19 are assigned one per id; slot 0 is left for the NestedScrollView root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(CustomerIds.toolbar, 1);
        sViewsWithIds.put(CustomerIds.toolbarTitle, 2);
        sViewsWithIds.put(CustomerIds.photoImage, 3);
        sViewsWithIds.put(CustomerIds.photoCard, 4);
        sViewsWithIds.put(CustomerIds.nameInputLayout, 5);
        sViewsWithIds.put(CustomerIds.nameInput, 6);
        sViewsWithIds.put(CustomerIds.optionsLayout, 7);
        sViewsWithIds.put(CustomerIds.spinnerCard, 8);
        sViewsWithIds.put(CustomerIds.categorySpinner, 9);
        sViewsWithIds.put(CustomerIds.optionCard, 10);
        sViewsWithIds.put(CustomerIds.spinnerRow, 11);
        sViewsWithIds.put(CustomerIds.optionRow, 12);
        sViewsWithIds.put(CustomerIds.optionTitle, 13);
        sViewsWithIds.put(CustomerIds.defaultCheck, 14);
        sViewsWithIds.put(CustomerIds.activeCard, 15);
        sViewsWithIds.put(CustomerIds.activeCheck, 16);
        sViewsWithIds.put(CustomerIds.buttonRow, 17);
        sViewsWithIds.put(CustomerIds.secondaryAction, 18);
        sViewsWithIds.put(CustomerIds.primaryAction, 19);
    }
    // views
    private final NestedScrollView scrollRoot;
    // pending rebind state
    private long mDirtyFlags = -1L;
    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    public CustomerFormBinding(DataBindingComponent bindingComponent, View root) {
        // 20 slots: 19 mapped ids plus the root at slot 0.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private CustomerFormBinding(DataBindingComponent bindingComponent, View root,
                                Object[] bindings) {
        // Views map onto AbstractFormBinding by position, so its field names do not match the ids
        // they hold. Slot 19 (primaryAction) becomes saveButton and slot 18 (secondaryAction)
        // becomes cancelButton. Slot 13 (optionTitle) fills titleText and slot 2 (toolbarTitle)
        // fills footerText.
        super(bindingComponent, root, 0
                , (android.widget.RelativeLayout) bindings[17]
                , (androidx.cardview.widget.CardView) bindings[15]
                , (android.widget.ImageView) bindings[3]
                , (android.widget.EditText) bindings[6]
                , (com.google.android.material.textfield.TextInputLayout) bindings[5]
                , (androidx.cardview.widget.CardView) bindings[4]
                , (android.widget.CheckBox) bindings[16]
                , (android.widget.LinearLayout) bindings[7]
                , (androidx.appcompat.widget.AppCompatButton) bindings[19]
                , (androidx.appcompat.widget.AppCompatButton) bindings[18]
                , (android.widget.TextView) bindings[13]
                , (android.widget.RelativeLayout) bindings[12]
                , (androidx.cardview.widget.CardView) bindings[10]
                , (android.widget.CheckBox) bindings[14]
                , (android.widget.RelativeLayout) bindings[11]
                , (androidx.appcompat.widget.AppCompatSpinner) bindings[9]
                , (androidx.cardview.widget.CardView) bindings[8]
                , (android.widget.TextView) bindings[2]
                , (android.widget.RelativeLayout) bindings[1]
        );
        // The NestedScrollView root stays in this class and has its tag cleared after mapping.
        this.scrollRoot = (androidx.core.widget.NestedScrollView) bindings[0];
        this.scrollRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // Any variable id is accepted and ignored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields, so always false.
        return false;
    }
}
