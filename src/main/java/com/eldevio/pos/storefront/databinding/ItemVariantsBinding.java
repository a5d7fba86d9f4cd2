/*
 * Connects a layout's views to typed fields. mapBindings walks the inflated root once and fills a
 * 58-slot array, using the id-to-slot table built in the static block. The private constructor
 * then casts each slot and hands it, by position, to ItemVariantsBaseBinding. The layout declares
 * no variables and no observable fields, so the binding work is only dirty-flag bookkeeping:
 * markDirty sets the flag and asks for a rebind, executeBindings clears it, and hasPendingBindings
 * reports it, all under the instance lock.
 */
package com.eldevio.pos.storefront.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.pos.storefront.StorefrontResourceIds;

public class ItemVariantsBinding extends ItemVariantsBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view resource id to its slot in the array that mapBindings fills. Slot 0 is kept
     * for the root, which the table never lists.
     */
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final RelativeLayout rootLayout;
    /**
     * Starts with every bit set (-1L), so a new binding reports pending work until executeBindings() clears it.
     */
    private long mDirtyFlags = -1L;

    static {
        // No included layouts, so mapBindings receives null for them.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These slot numbers must match the indexes the private constructor reads. For example,
        // actions_layout goes to slot 4, and bindings[4] is cast to LinearLayout and becomes
        // saveBar.
        sViewsWithIds.put(StorefrontResourceIds.image_layout, 1);
        sViewsWithIds.put(StorefrontResourceIds.icon_image2, 2);
        sViewsWithIds.put(StorefrontResourceIds.stock_price, 3);
        sViewsWithIds.put(StorefrontResourceIds.actions_layout, 4);
        sViewsWithIds.put(StorefrontResourceIds.secondary_button, 5);
        sViewsWithIds.put(StorefrontResourceIds.primary_button, 6);
        sViewsWithIds.put(StorefrontResourceIds.edit_button, 7);
        sViewsWithIds.put(StorefrontResourceIds.edit_icon, 8);
        sViewsWithIds.put(StorefrontResourceIds.name_input, 9);
        sViewsWithIds.put(StorefrontResourceIds.subtitle_text, 10);
        sViewsWithIds.put(StorefrontResourceIds.enable_switch, 11);
        sViewsWithIds.put(StorefrontResourceIds.header_layout, 12);
        sViewsWithIds.put(StorefrontResourceIds.price_two, 13);
        sViewsWithIds.put(StorefrontResourceIds.divider5, 14);
        sViewsWithIds.put(StorefrontResourceIds.cancel_button, 15);
        sViewsWithIds.put(StorefrontResourceIds.delete_button, 16);
        sViewsWithIds.put(StorefrontResourceIds.description_label, 17);
        sViewsWithIds.put(StorefrontResourceIds.price_text, 18);
        sViewsWithIds.put(StorefrontResourceIds.sku_text, 19);
        sViewsWithIds.put(StorefrontResourceIds.enable_switch2, 20);
        sViewsWithIds.put(StorefrontResourceIds.sku_layout, 21);
        sViewsWithIds.put(StorefrontResourceIds.product_layout, 22);
        sViewsWithIds.put(StorefrontResourceIds.divider2, 23);
        sViewsWithIds.put(StorefrontResourceIds.action_layout, 24);
        sViewsWithIds.put(StorefrontResourceIds.product_icon, 25);
        sViewsWithIds.put(StorefrontResourceIds.icon_image, 26);
        sViewsWithIds.put(StorefrontResourceIds.price_layout, 27);
        sViewsWithIds.put(StorefrontResourceIds.arrow_icon, 28);
        sViewsWithIds.put(StorefrontResourceIds.card_image, 29);
        sViewsWithIds.put(StorefrontResourceIds.secondary_button2, 30);
        sViewsWithIds.put(StorefrontResourceIds.content_layout, 31);
        sViewsWithIds.put(StorefrontResourceIds.divider, 32);
        sViewsWithIds.put(StorefrontResourceIds.footer_layout, 33);
        sViewsWithIds.put(StorefrontResourceIds.thumbnail_image, 34);
        sViewsWithIds.put(StorefrontResourceIds.enable_icon, 35);
        sViewsWithIds.put(StorefrontResourceIds.details_layout, 36);
        sViewsWithIds.put(StorefrontResourceIds.preview_image, 37);
        sViewsWithIds.put(StorefrontResourceIds.loading_bar, 38);
        sViewsWithIds.put(StorefrontResourceIds.primary_button2, 39);
        sViewsWithIds.put(StorefrontResourceIds.empty_layout, 40);
        sViewsWithIds.put(StorefrontResourceIds.divider3, 41);
        sViewsWithIds.put(StorefrontResourceIds.discount_layout, 42);
        sViewsWithIds.put(StorefrontResourceIds.badge_image, 43);
        sViewsWithIds.put(StorefrontResourceIds.plus_icon, 44);
        sViewsWithIds.put(StorefrontResourceIds.stock_layout, 45);
        sViewsWithIds.put(StorefrontResourceIds.product_name, 46);
        sViewsWithIds.put(StorefrontResourceIds.barcode_layout, 47);
        sViewsWithIds.put(StorefrontResourceIds.divider4, 48);
        sViewsWithIds.put(StorefrontResourceIds.cost_layout, 49);
        sViewsWithIds.put(StorefrontResourceIds.arrow_image, 50);
        sViewsWithIds.put(StorefrontResourceIds.badge_icon, 51);
        sViewsWithIds.put(StorefrontResourceIds.tax_layout, 52);
        sViewsWithIds.put(StorefrontResourceIds.cost_input, 53);
        sViewsWithIds.put(StorefrontResourceIds.blank_layout, 54);
        sViewsWithIds.put(StorefrontResourceIds.qty_text, 55);
        sViewsWithIds.put(StorefrontResourceIds.user_info, 56);
        sViewsWithIds.put(StorefrontResourceIds.filter_container, 57);
    }

    /**
     * The 58 passed to mapBindings sizes the array: slot 0 for the root plus slots 1 to 57 from
     * the table.
     */
    public ItemVariantsBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 58, sIncludes, sViewsWithIds));
    }

    /**
     * Casts each slot to the type the base constructor expects at that position. If a view's real
     * class differs from its cast, this throws ClassCastException at construction. cancel_button,
     * for instance, sits in slot 15 and arrives as discardButton. The 0 local field count means no
     * observable fields are tracked, which matches onFieldChange always returning false.
     */
    private ItemVariantsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {

        super(bindingComponent, root, 0,

                (AppCompatButton) bindings[15],
                (AppCompatButton) bindings[6],
                (CardView) bindings[7],
                (RelativeLayout) bindings[8],
                (RelativeLayout) bindings[12],
                (Switch) bindings[11],
                (TextView) bindings[9],
                (TextView) bindings[10],
                (LinearLayout) bindings[4],
                (AppCompatButton) bindings[5],
                (CardView) bindings[16],
                (ImageView) bindings[35],
                (RelativeLayout) bindings[31],
                (ImageView) bindings[34],
                (View) bindings[32],
                (AppCompatImageView) bindings[37],
                (RelativeLayout) bindings[33],

                (RelativeLayout) bindings[36],
                (RelativeLayout) bindings[17],

                (ImageView) bindings[26],
                (RelativeLayout) bindings[22],
                (ImageView) bindings[25],

                (View) bindings[23],
                (AppCompatImageView) bindings[28],
                (RelativeLayout) bindings[24],

                (RelativeLayout) bindings[27],
                (RelativeLayout) bindings[21],
                (Switch) bindings[20],

                (TextView) bindings[18],
                (TextView) bindings[19],
                (ImageView) bindings[44],
                (RelativeLayout) bindings[40],
                (RelativeLayout) bindings[42],

                (RelativeLayout) bindings[45],
                (ImageView) bindings[43],

                (View) bindings[41],
                (ImageView) bindings[51],
                (RelativeLayout) bindings[47],

                (RelativeLayout) bindings[49],
                (RelativeLayout) bindings[52],
                (ImageView) bindings[50],

                (View) bindings[48],
                (CardView) bindings[54],

                (Switch) bindings[57],

                (ImageView) bindings[2],
                (RelativeLayout) bindings[1],


                (ProgressBar) bindings[38],
                (ProgressBar) bindings[29],
                (RecyclerView) bindings[13],
                (RelativeLayout) bindings[3],


                (TextView) bindings[55],
                (TextView) bindings[56],
                (AppCompatEditText) bindings[46],
                (AppCompatButton) bindings[39],
                (AppCompatButton) bindings[30],
                (View) bindings[14],
                (AppCompatEditText) bindings[53]
        );

        // Slot 0 is the inflated root. Its tag is cleared once mapBindings has read it.
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);

        // Stores this binding as the root's tag, so the binding can later be looked up from the
        // view.
        this.setRootTag(root);

        // Marks the new binding dirty and requests a rebind, so one is scheduled right after
        // construction.
        markDirty();
    }

    /**
     * Clears every flag. It holds the same lock as hasPendingBindings() and markDirty, so a reader never sees a
     * half-written long.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    /**
     * True from construction until executeBindings runs, and true again after each markDirty.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return (mDirtyFlags != 0);
        }
    }

    /**
     * Any nonzero value counts as pending, so setting 1L here acts the same as the initial -1L.
     * requestRebind is called after the synchronized block, so the lock covers only the flag
     * write.
     */
    public void markDirty() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        super.requestRebind();
    }

    /**
     * With no variables or observed fields, invalidating everything is the same as marking dirty.
     */
    @Override
    public void invalidateAll() {
        markDirty();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        return false;
    }

    /**
     * Returns false for every field, telling the base class that no rebind is needed. With zero
     * local fields, there is nothing to observe.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
