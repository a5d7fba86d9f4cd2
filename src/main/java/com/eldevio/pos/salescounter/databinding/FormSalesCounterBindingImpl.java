/*
 * Builds the form binding from an inflated view tree whose root is a NestedScrollView. A static
 * table assigns each of 46 view ids a slot from 1 to 46, and mapBindings collects the views into a
 * 47-slot array. The private constructor casts the slots and passes them to
 * FormSalesCounterBinding in that class's parameter order. The layout has no variables, so binding
 * comes down to one dirty flag under the instance lock, raised by invalidateAll and cleared by
 * executeBindings.
 */
package com.eldevio.pos.salescounter.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.eldevio.pos.salescounter.ResourceIds;

public class FormSalesCounterBindingImpl extends FormSalesCounterBinding {

    /**
     * Null, so mapBindings creates no nested bindings for included layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Id-to-slot table filled once by the static block and read by mapBindings in the public
     * constructor.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts with every bit set (-1), so a pending binding is reported before the first
     * executeBindings.
     */
    private long mDirtyFlags = -1L;
    /**
     * The root view from slot 0, held as a NestedScrollView.
     */
    private final NestedScrollView rootView;

    // Maps each view id to its index in the bindings array.
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots here need not follow the order of the layout. Each must equal the index cast for
        // that view in the private constructor: helper_text takes slot 1, and bindings[1] is
        // passed as the helperText argument, which becomes the balanceText field.
        sViewsWithIds.put(ResourceIds.helper_text, 1);
        sViewsWithIds.put(ResourceIds.avatar_card, 2);
        sViewsWithIds.put(ResourceIds.avatar_layout, 3);
        sViewsWithIds.put(ResourceIds.email_layout, 4);
        sViewsWithIds.put(ResourceIds.postal_layout, 5);
        sViewsWithIds.put(ResourceIds.first_name_input, 6);
        sViewsWithIds.put(ResourceIds.content_container, 7);
        sViewsWithIds.put(ResourceIds.state_layout, 8);
        sViewsWithIds.put(ResourceIds.name_dropdown, 9);
        sViewsWithIds.put(ResourceIds.clear_button, 10);
        sViewsWithIds.put(ResourceIds.country_layout, 11);
        sViewsWithIds.put(ResourceIds.state_dropdown, 12);
        sViewsWithIds.put(ResourceIds.city_layout, 13);
        sViewsWithIds.put(ResourceIds.postal_input, 14);
        sViewsWithIds.put(ResourceIds.address_layout, 15);
        sViewsWithIds.put(ResourceIds.last_name_input, 16);
        sViewsWithIds.put(ResourceIds.avatar_image, 17);
        sViewsWithIds.put(ResourceIds.footer_layout, 18);
        sViewsWithIds.put(ResourceIds.clear_text, 19);
        sViewsWithIds.put(ResourceIds.phone_container, 20);
        sViewsWithIds.put(ResourceIds.phone_layout, 21);
        sViewsWithIds.put(ResourceIds.city_dropdown, 22);
        sViewsWithIds.put(ResourceIds.back_button, 23);
        sViewsWithIds.put(ResourceIds.email_input_layout, 24);
        sViewsWithIds.put(ResourceIds.email_input, 25);
        sViewsWithIds.put(ResourceIds.header_layout, 26);
        sViewsWithIds.put(ResourceIds.extra_input_layout, 27);
        sViewsWithIds.put(ResourceIds.country_dropdown, 28);
        sViewsWithIds.put(ResourceIds.info_icon, 29);
        sViewsWithIds.put(ResourceIds.name_layout, 30);
        sViewsWithIds.put(ResourceIds.phone_input, 31);
        sViewsWithIds.put(ResourceIds.summary_text, 32);
        sViewsWithIds.put(ResourceIds.summary_card, 33);
        sViewsWithIds.put(ResourceIds.empty_text, 34);
        sViewsWithIds.put(ResourceIds.subtotal_text, 35);
        sViewsWithIds.put(ResourceIds.subtitle_text, 36);
        sViewsWithIds.put(ResourceIds.header_title, 37);
        sViewsWithIds.put(ResourceIds.content_card, 38);
        sViewsWithIds.put(ResourceIds.summary_content, 39);
        sViewsWithIds.put(ResourceIds.content_layout, 40);
        sViewsWithIds.put(ResourceIds.icon_image, 41);
        sViewsWithIds.put(ResourceIds.total_text, 42);
        sViewsWithIds.put(ResourceIds.logo_image, 43);
        sViewsWithIds.put(ResourceIds.divider_view, 44);
        sViewsWithIds.put(ResourceIds.items_list, 45);
        // Highest slot is 46, so mapBindings is asked for 46 + 1 = 47 entries, with slot 0 left
        // for the root.
        sViewsWithIds.put(ResourceIds.save_button, 46);
    }

    public FormSalesCounterBindingImpl(DataBindingComponent bindingComponent, View view) {
        // mapBindings returns the 47-entry array. A listed id missing from the inflated layout
        // leaves its slot null, and the matching field is then null.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 47, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    /**
     * The first view argument is slot 37 (header_title) and the last is slot 18 (footer_layout).
     * If a slot's view has a different class in the layout, its cast throws ClassCastException
     * here. The 0 is the observed-field count.
     */
    private FormSalesCounterBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0
            , (TextView) bindings[37]
            , (TextView) bindings[36]
            , (AppCompatImageView) bindings[23]
            , (AppCompatButton) bindings[46]
            , (CardView) bindings[2]
            , (RelativeLayout) bindings[3]
            , (ImageView) bindings[17]
            , (TextView) bindings[19]
            , (ImageButton) bindings[10]
            , (FrameLayout) bindings[7]
            , (AutoCompleteTextView) bindings[9]
            , (EditText) bindings[6]
            , (EditText) bindings[16]
            , (AutoCompleteTextView) bindings[22]
            , (EditText) bindings[14]
            , (AutoCompleteTextView) bindings[12]
            , (EditText) bindings[31]
            , (EditText) bindings[25]
            , (AutoCompleteTextView) bindings[28]
            , (TextInputLayout) bindings[8]
            , (TextInputLayout) bindings[5]
            , (RelativeLayout) bindings[4]
            , (TextInputLayout) bindings[15]
            , (TextInputLayout) bindings[21]
            , (RelativeLayout) bindings[20]
            , (TextInputLayout) bindings[13]
            , (TextInputLayout) bindings[11]
            , (TextInputLayout) bindings[30]
            , (TextInputLayout) bindings[24]
            , (TextInputLayout) bindings[27]
            , (RelativeLayout) bindings[26]
            , (CardView) bindings[38]
            , (LinearLayout) bindings[40]
            , (View) bindings[44]
            , (TextView) bindings[32]
            , (RelativeLayout) bindings[39]
            , (RecyclerView) bindings[45]
            , (ImageView) bindings[43]
            , (TextView) bindings[42]
            , (ImageView) bindings[41]
            , (TextView) bindings[1]
            , (TextView) bindings[35]
            , (CardView) bindings[33]
            , (TextView) bindings[34]
            , (AppCompatImageView) bindings[29]
            , (RelativeLayout) bindings[18]
        );
        // The cast fails unless the layout's outermost element is a NestedScrollView.
        this.rootView = (NestedScrollView) bindings[0];
        // Clears the root's view tag now that mapBindings has finished using the tree.
        this.rootView.setTag(null);
        // Attaches this binding to the root so it can be retrieved from that view later.
        setRootTag(view);
        // Queues the first binding pass.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
