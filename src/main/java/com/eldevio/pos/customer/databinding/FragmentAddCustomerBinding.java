/*
 * Maps the fragment_add_customer form onto twenty typed fields: back, delete, refresh and save
 * buttons, the name, phone and detail inputs, two date labels, and two gender rows with their
 * check boxes. The constructor has mapBindings gather the root and each id-listed view into a
 * 21-slot array, casts every slot into its field, then marks the binding dirty. No binding
 * variables or observed fields exist, so a rebind only clears the dirty flag. The views keep
 * whatever values code sets on them directly.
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
 * Binding of the fragment_add_customer layout: the views it names, found by id.
 */
public class FragmentAddCustomerBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Each id's number is its index in the array the constructor reads. Field names do not
        // always follow the ids: phone_code (6) is the row phoneCodePicker, phone_code_text (7) is
        // the TextView phoneCode, and dob (14) is dobText.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.back, 1);
        sViewsWithIds.put(R.id.delete, 2);
        sViewsWithIds.put(R.id.refresh, 3);
        sViewsWithIds.put(R.id.demo_layout, 4);
        sViewsWithIds.put(R.id.customer_name, 5);
        sViewsWithIds.put(R.id.phone_code, 6);
        sViewsWithIds.put(R.id.phone_code_text, 7);
        sViewsWithIds.put(R.id.phone_number, 8);
        sViewsWithIds.put(R.id.details_layout, 9);
        sViewsWithIds.put(R.id.email, 10);
        sViewsWithIds.put(R.id.address, 11);
        sViewsWithIds.put(R.id.gstin, 12);
        sViewsWithIds.put(R.id.note, 13);
        sViewsWithIds.put(R.id.dob, 14);
        sViewsWithIds.put(R.id.anniversary, 15);
        sViewsWithIds.put(R.id.male, 16);
        sViewsWithIds.put(R.id.male_check, 17);
        sViewsWithIds.put(R.id.female, 18);
        sViewsWithIds.put(R.id.female_check, 19);
        sViewsWithIds.put(R.id.save, 20);
    }

    @NonNull
    public final android.widget.ImageView backButton;

    @NonNull
    public final android.widget.TextView deleteButton;

    @NonNull
    public final android.widget.TextView refreshButton;

    @NonNull
    public final android.widget.LinearLayout demoLayout;

    @NonNull
    public final android.widget.EditText customerName;

    @NonNull
    public final android.widget.LinearLayout phoneCodePicker;

    @NonNull
    public final android.widget.TextView phoneCode;

    @NonNull
    public final android.widget.EditText phoneNumber;

    @NonNull
    public final android.widget.LinearLayout detailsLayout;

    @NonNull
    public final android.widget.EditText email;

    @NonNull
    public final android.widget.EditText address;

    @NonNull
    public final android.widget.EditText gstin;

    @NonNull
    public final android.widget.EditText note;

    @NonNull
    public final android.widget.TextView dobText;

    @NonNull
    public final android.widget.TextView anniversaryText;

    @NonNull
    public final android.widget.LinearLayout maleLayout;

    @NonNull
    public final android.widget.CheckBox maleCheck;

    @NonNull
    public final android.widget.LinearLayout femaleLayout;

    @NonNull
    public final android.widget.CheckBox femaleCheck;

    @NonNull
    public final android.widget.Button saveButton;

    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public FragmentAddCustomerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 21 is slot 0 for the root plus ids 1 through 20. A new id needs the next number, and
        // this count must be raised with it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }

    private FragmentAddCustomerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // A cast failing here means the layout's view under that id changed type. Each field's
        // declared class must match the slot given above; for example, slot 17 (male_check) must
        // be a CheckBox.
        this.backButton = (android.widget.ImageView) bindings[1];
        this.deleteButton = (android.widget.TextView) bindings[2];
        this.refreshButton = (android.widget.TextView) bindings[3];
        this.demoLayout = (android.widget.LinearLayout) bindings[4];
        this.customerName = (android.widget.EditText) bindings[5];
        this.phoneCodePicker = (android.widget.LinearLayout) bindings[6];
        this.phoneCode = (android.widget.TextView) bindings[7];
        this.phoneNumber = (android.widget.EditText) bindings[8];
        this.detailsLayout = (android.widget.LinearLayout) bindings[9];
        this.email = (android.widget.EditText) bindings[10];
        this.address = (android.widget.EditText) bindings[11];
        this.gstin = (android.widget.EditText) bindings[12];
        this.note = (android.widget.EditText) bindings[13];
        this.dobText = (android.widget.TextView) bindings[14];
        this.anniversaryText = (android.widget.TextView) bindings[15];
        this.maleLayout = (android.widget.LinearLayout) bindings[16];
        this.maleCheck = (android.widget.CheckBox) bindings[17];
        this.femaleLayout = (android.widget.LinearLayout) bindings[18];
        this.femaleCheck = (android.widget.CheckBox) bindings[19];
        this.saveButton = (android.widget.Button) bindings[20];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's plain view tag after mapping. setRootTag then stores this binding on
        // the root under its own key.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // The value 1 marks the one pending pass. requestRebind schedules that pass rather
            // than running executeBindings at once.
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
        // Returns true for any id without storing the value, since the layout declares no
        // variables to receive it.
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
     * Starts with all bits set. Field initialisers run after super(...) and before the constructor
     * body, so invalidateAll there replaces this with 1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
