/*
 * Maps the supplier form's fifteen named views into typed fields once, at construction, and holds
 * no data variables. mapBindings fills a 16-slot array with the root at slot 0 and each listed id
 * at its mapped slot, and the private constructor casts every slot to its field. The dirty-flag
 * methods track one pending rebind, which executeBindings clears without writing to views.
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
 * Binding of the fragment_add_edit_supplier layout: the views it names, found by id.
 */
public class FragmentAddEditSupplierBinding extends ViewDataBinding {

    /**
     * null because the form includes no other layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Keys are view ids and values are array slots; save maps to 15, so bindings[15] is cast
        // to saveButton. back, empty_tags, add_tag_button and save are ids that PurchaseViewIds
        // also names.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.back, 1);
        sViewsWithIds.put(R.id.title_text, 2);
        sViewsWithIds.put(R.id.delete, 3);
        sViewsWithIds.put(R.id.name_input, 4);
        sViewsWithIds.put(R.id.phone_code_input, 5);
        sViewsWithIds.put(R.id.number_input, 6);
        sViewsWithIds.put(R.id.email_input, 7);
        sViewsWithIds.put(R.id.address_input, 8);
        sViewsWithIds.put(R.id.pincode_input, 9);
        sViewsWithIds.put(R.id.website_input, 10);
        sViewsWithIds.put(R.id.note_input, 11);
        sViewsWithIds.put(R.id.empty_tags, 12);
        sViewsWithIds.put(R.id.tags_recycler, 13);
        sViewsWithIds.put(R.id.add_tag_button, 14);
        sViewsWithIds.put(R.id.save, 15);
    }

    @NonNull
    public final android.widget.ImageView backButton;

    @NonNull
    public final android.widget.TextView titleText;

    @NonNull
    public final android.widget.TextView deleteButton;

    @NonNull
    public final android.widget.EditText nameInput;

    @NonNull
    public final android.widget.EditText phoneCodeInput;

    @NonNull
    public final android.widget.EditText numberInput;

    @NonNull
    public final android.widget.EditText emailInput;

    @NonNull
    public final android.widget.EditText addressInput;

    @NonNull
    public final android.widget.EditText pincodeInput;

    @NonNull
    public final android.widget.EditText websiteInput;

    @NonNull
    public final android.widget.EditText noteInput;

    @NonNull
    public final android.widget.TextView emptyTags;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView tagsRecycler;

    @NonNull
    public final android.widget.TextView addTagButton;

    @NonNull
    public final android.widget.Button saveButton;

    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentAddEditSupplierBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 slots, the root plus ids 1 through 15, so a new mapped view needs both a map entry
        // and a larger count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    private FragmentAddEditSupplierBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable fields are registered, which is consistent with onFieldChange always
        // returning false.
        super(bindingComponent, root, 0);
        this.backButton = (android.widget.ImageView) bindings[1];
        this.titleText = (android.widget.TextView) bindings[2];
        // The delete id is cast to a TextView and the save id to a Button; the layout must use
        // those types, or construction throws ClassCastException.
        this.deleteButton = (android.widget.TextView) bindings[3];
        this.nameInput = (android.widget.EditText) bindings[4];
        this.phoneCodeInput = (android.widget.EditText) bindings[5];
        this.numberInput = (android.widget.EditText) bindings[6];
        this.emailInput = (android.widget.EditText) bindings[7];
        this.addressInput = (android.widget.EditText) bindings[8];
        this.pincodeInput = (android.widget.EditText) bindings[9];
        this.websiteInput = (android.widget.EditText) bindings[10];
        this.noteInput = (android.widget.EditText) bindings[11];
        this.emptyTags = (android.widget.TextView) bindings[12];
        this.tagsRecycler = (androidx.recyclerview.widget.RecyclerView) bindings[13];
        this.addTagButton = (android.widget.TextView) bindings[14];
        this.saveButton = (android.widget.Button) bindings[15];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's tag is cleared before setRootTag attaches this binding to it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the single dirty bit and requests a rebind, so the binding starts out pending.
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
                // Read under the same lock as the writers, since a plain long is not guaranteed to
                // be read atomically.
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
            // With nothing to bind, a rebind only clears the flag, which makes hasPendingBindings
            // false.
            mDirtyFlags = 0;
        }
    }

    /**
     * Starts as all ones, but field initializers run after the super constructor, and the
     * invalidateAll in the constructor body then replaces this value with 1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
