/*
 * Binds the address form layout to typed view references, with no bound variables. The public
 * constructor locates the views by id through sViewsWithIds. The private one hands all 43 found
 * views to FormBaseBinding, which exposes them under both its generic and its customer-form names,
 * then tags the root and requests the first rebind. The dirty flag is the only state: it starts
 * all ones, invalidateAll sets it to 1 and executeBindings clears it, and hasPendingBindings
 * reports nothing else.
 */
package com.eldevio.pos.customer.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.eldevio.pos.customer.CustomerIds;

public class AddressFormBinding extends FormBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings returns. Slots run from 1 to 42,
     * while slot 0 is left out of the map and holds the root-level RelativeLayout.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(CustomerIds.toolbar, 1);
        sViewsWithIds.put(CustomerIds.headerIcon, 2);
        sViewsWithIds.put(CustomerIds.secondaryAction, 3);
        sViewsWithIds.put(CustomerIds.formScroll, 4);
        sViewsWithIds.put(CustomerIds.formHeader, 5);
        sViewsWithIds.put(CustomerIds.contentCard, 6);
        sViewsWithIds.put(CustomerIds.contentRow, 7);
        sViewsWithIds.put(CustomerIds.contentText, 8);
        sViewsWithIds.put(CustomerIds.inputRow, 9);
        sViewsWithIds.put(CustomerIds.seventhInputLayout, 10);
        sViewsWithIds.put(CustomerIds.seventhInput, 11);
        sViewsWithIds.put(CustomerIds.inputFrame, 12);
        sViewsWithIds.put(CustomerIds.sixthInputLayout, 13);
        sViewsWithIds.put(CustomerIds.sixthInput, 14);
        sViewsWithIds.put(CustomerIds.fourthInputLayout, 15);
        sViewsWithIds.put(CustomerIds.fourthInput, 16);
        sViewsWithIds.put(CustomerIds.secondInputLayout, 17);
        sViewsWithIds.put(CustomerIds.secondInput, 18);
        sViewsWithIds.put(CustomerIds.typeCard, 19);
        sViewsWithIds.put(CustomerIds.typeRow, 20);
        sViewsWithIds.put(CustomerIds.typeTitle, 21);
        sViewsWithIds.put(CustomerIds.typeOptions, 22);
        sViewsWithIds.put(CustomerIds.secondOptionRow, 23);
        sViewsWithIds.put(CustomerIds.secondOption, 24);
        sViewsWithIds.put(CustomerIds.firstOptionRow, 25);
        sViewsWithIds.put(CustomerIds.firstOption, 26);
        sViewsWithIds.put(CustomerIds.divider, 27);
        sViewsWithIds.put(CustomerIds.noteText, 28);
        sViewsWithIds.put(CustomerIds.subtitleText, 29);
        sViewsWithIds.put(CustomerIds.hintText, 30);
        sViewsWithIds.put(CustomerIds.titleText, 31);
        sViewsWithIds.put(CustomerIds.extraCard, 32);
        sViewsWithIds.put(CustomerIds.extraRow, 33);
        sViewsWithIds.put(CustomerIds.extraLabel, 34);
        sViewsWithIds.put(CustomerIds.thirdInputLayout, 35);
        sViewsWithIds.put(CustomerIds.thirdInput, 36);
        sViewsWithIds.put(CustomerIds.firstInputLayout, 37);
        sViewsWithIds.put(CustomerIds.firstInput, 38);
        sViewsWithIds.put(CustomerIds.fifthInputLayout, 39);
        sViewsWithIds.put(CustomerIds.fifthInput, 40);
        sViewsWithIds.put(CustomerIds.addButton, 41);
        sViewsWithIds.put(CustomerIds.submitButton, 42);
    }
    // pending rebind state
    private long mDirtyFlags = -1L;
    /**
     * No binding expressions exist, so a rebind only clears the dirty flag under the lock, after
     * which hasPendingBindings returns false.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * Reports true from construction, because the flag starts at -1L, until the first
     * executeBindings, and again after each invalidateAll.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The flag is set under the lock before requestRebind, so a pending check made before the
     * scheduled rebind already sees work outstanding.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    public AddressFormBinding(DataBindingComponent bindingComponent, View root) {
        // 43 is the highest slot, 42, plus one; a view added to sViewsWithIds needs a new slot
        // below the count passed here.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 43, sIncludes, sViewsWithIds));
    }
    private AddressFormBinding(DataBindingComponent bindingComponent, View root,
                               Object[] bindings) {
        // Arguments follow FormBaseBinding's parameter order, not slot order. For example, slot 31
        // (titleText) becomes titleView, slot 38 (firstInput) becomes firstEdit and so nameInput,
        // and slot 0 lands in listItemLayout. Each cast throws ClassCastException if the layout
        // holds a different view type at that id.
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[31]
                , (android.widget.ImageView) bindings[2]
                , (androidx.appcompat.widget.AppCompatButton) bindings[42]
                , (android.widget.RelativeLayout) bindings[5]
                , (android.widget.TextView) bindings[29]
                , (android.widget.RelativeLayout) bindings[25]
                , (android.widget.RadioButton) bindings[26]
                , (android.widget.FrameLayout) bindings[12]
                , (androidx.cardview.widget.CardView) bindings[19]
                , (android.widget.TextView) bindings[21]
                , (android.widget.RelativeLayout) bindings[20]
                , (android.widget.ScrollView) bindings[4]
                , (android.widget.EditText) bindings[38]
                , (android.widget.EditText) bindings[18]
                , (android.widget.EditText) bindings[36]
                , (android.widget.EditText) bindings[16]
                , (android.widget.EditText) bindings[40]
                , (android.widget.EditText) bindings[14]
                , (android.widget.EditText) bindings[11]
                , (com.google.android.material.textfield.TextInputLayout) bindings[37]
                , (com.google.android.material.textfield.TextInputLayout) bindings[17]
                , (com.google.android.material.textfield.TextInputLayout) bindings[35]
                , (com.google.android.material.textfield.TextInputLayout) bindings[15]
                , (com.google.android.material.textfield.TextInputLayout) bindings[39]
                , (com.google.android.material.textfield.TextInputLayout) bindings[13]
                , (com.google.android.material.textfield.TextInputLayout) bindings[10]
                , (android.widget.RelativeLayout) bindings[9]
                , (android.widget.RelativeLayout) bindings[23]
                , (android.widget.RadioButton) bindings[24]
                , (android.widget.LinearLayout) bindings[22]
                , (androidx.cardview.widget.CardView) bindings[32]
                , (android.widget.TextView) bindings[34]
                , (android.widget.RelativeLayout) bindings[33]
                , (androidx.appcompat.widget.AppCompatButton) bindings[41]
                , (android.widget.RelativeLayout) bindings[0]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[30]
                , (android.widget.TextView) bindings[28]
                , (android.widget.RelativeLayout) bindings[1]
                , (androidx.cardview.widget.CardView) bindings[6]
                , (android.widget.TextView) bindings[8]
                , (android.widget.RelativeLayout) bindings[7]
                , (android.view.View) bindings[27]
        );
        // listItemLayout is slot 0 here, the root-level layout, so this clears the root view's tag
        // once the views have been mapped.
        this.listItemLayout.setTag(null);
        setRootTag(root);
        // Setting the flag and requesting a rebind ends construction with one binding pass
        // pending.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // Accepts any variable id and keeps nothing, since this binding holds no variable state.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never marks the binding dirty.
        return false;
    }
}
