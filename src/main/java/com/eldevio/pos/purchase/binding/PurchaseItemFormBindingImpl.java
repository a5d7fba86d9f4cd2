/*
 * Binds the purchase item form layout: a NestedScrollView holding a header, cards for discount,
 * quantity, items, cost, price, unit, amount and tax, and a save button. The static table maps 33
 * view ids to slots 1 to 33, and mapBindings fills a 34-slot array from the inflated tree with the
 * root in slot 0. The private constructor casts each slot and passes it in the base constructor's
 * parameter order. The binding evaluates no expressions, so its dirty flag only tracks whether a
 * rebind was requested.
 */
package com.eldevio.pos.purchase.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class PurchaseItemFormBindingImpl extends PurchaseItemFormBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each part of the form gets a run of consecutive slots. The header uses 1 to 4, discount
        // 5 to 7 (card, label, input) and quantity 8 to 13. Items uses 14 to 17, then cost 18 to
        // 20, price 21 to 23, unit 24 to 26, amount 27 to 29 and tax 30 to 32. The save button
        // takes the last slot, 33.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.eldevio.pos.purchase.PurchaseResourceIds.headerLayout, 1);
        sViewsWithIds.put(com.eldevio.pos.purchase.PurchaseResourceIds.headerImage, 2);
        sViewsWithIds.put(com.eldevio.pos.purchase.PurchaseResourceIds.titleText, 3);
        sViewsWithIds.put(com.eldevio.pos.purchase.PurchaseResourceIds.subtitleText, 4);
        sViewsWithIds.put(com.eldevio.pos.purchase.PurchaseResourceIds.discountCard, 5);
        sViewsWithIds.put(com.eldevio.pos.purchase.PurchaseResourceIds.discountLabel, 6);
        sViewsWithIds.put(com.eldevio.pos.purchase.PurchaseResourceIds.discountInput, 7);
        sViewsWithIds.put(com.eldevio.pos.purchase.PurchaseResourceIds.quantityCard, 8);
        sViewsWithIds.put(com.eldevio.pos.purchase.PurchaseResourceIds.quantityHeader, 9);
        sViewsWithIds.put(com.eldevio.pos.purchase.PurchaseResourceIds.quantityTitle, 10);
        sViewsWithIds.put(com.eldevio.pos.purchase.PurchaseResourceIds.quantityHint, 11);
        sViewsWithIds.put(com.eldevio.pos.purchase.PurchaseResourceIds.quantityLabel, 12);
        sViewsWithIds.put(com.eldevio.pos.purchase.PurchaseResourceIds.quantityInput, 13);
        sViewsWithIds.put(com.eldevio.pos.purchase.PurchaseResourceIds.itemsCard, 14);
        sViewsWithIds.put(com.eldevio.pos.purchase.PurchaseResourceIds.itemsHeader, 15);
        sViewsWithIds.put(com.eldevio.pos.purchase.PurchaseResourceIds.addItemsText, 16);
        sViewsWithIds.put(com.eldevio.pos.purchase.PurchaseResourceIds.itemList, 17);
        sViewsWithIds.put(com.eldevio.pos.purchase.PurchaseResourceIds.costCard, 18);
        sViewsWithIds.put(com.eldevio.pos.purchase.PurchaseResourceIds.costLabel, 19);
        sViewsWithIds.put(com.eldevio.pos.purchase.PurchaseResourceIds.costInput, 20);
        sViewsWithIds.put(com.eldevio.pos.purchase.PurchaseResourceIds.priceCard, 21);
        sViewsWithIds.put(com.eldevio.pos.purchase.PurchaseResourceIds.priceLabel, 22);
        sViewsWithIds.put(com.eldevio.pos.purchase.PurchaseResourceIds.priceInput, 23);
        sViewsWithIds.put(com.eldevio.pos.purchase.PurchaseResourceIds.unitCard, 24);
        sViewsWithIds.put(com.eldevio.pos.purchase.PurchaseResourceIds.unitLabel, 25);
        sViewsWithIds.put(com.eldevio.pos.purchase.PurchaseResourceIds.unitInput, 26);
        sViewsWithIds.put(com.eldevio.pos.purchase.PurchaseResourceIds.amountCard, 27);
        sViewsWithIds.put(com.eldevio.pos.purchase.PurchaseResourceIds.amountLabel, 28);
        sViewsWithIds.put(com.eldevio.pos.purchase.PurchaseResourceIds.amountInput, 29);
        sViewsWithIds.put(com.eldevio.pos.purchase.PurchaseResourceIds.taxCard, 30);
        sViewsWithIds.put(com.eldevio.pos.purchase.PurchaseResourceIds.taxLabel, 31);
        sViewsWithIds.put(com.eldevio.pos.purchase.PurchaseResourceIds.taxInput, 32);
        sViewsWithIds.put(com.eldevio.pos.purchase.PurchaseResourceIds.saveButton, 33);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView rootView;

    public PurchaseItemFormBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 34 is slot 0 for the root plus 33 id slots. Adding a view means adding a table entry,
        // raising this count and inserting a cast at the matching parameter position below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 34, sIncludes, sViewsWithIds));
    }
    private PurchaseItemFormBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the base constructor's parameter order, not slot order, so slot 16
        // comes first and slot 24 last. Many neighbours share a type, such as the EditText inputs
        // at slots 29, 20, 7, 23, 13, 32 and 26, so a wrong index still compiles and binds the
        // wrong view.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[16]
            , (android.widget.EditText) bindings[29]
            , (android.widget.TextView) bindings[28]
            , (androidx.cardview.widget.CardView) bindings[27]
            , (android.widget.ImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatButton) bindings[33]
            , (android.widget.EditText) bindings[20]
            , (android.widget.TextView) bindings[19]
            , (androidx.cardview.widget.CardView) bindings[18]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.EditText) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (androidx.cardview.widget.CardView) bindings[5]
            , (android.widget.EditText) bindings[23]
            , (android.widget.TextView) bindings[22]
            , (androidx.cardview.widget.CardView) bindings[21]
            , (android.widget.EditText) bindings[13]
            , (android.widget.TextView) bindings[12]
            , (androidx.cardview.widget.CardView) bindings[8]
            , (android.widget.EditText) bindings[32]
            , (android.widget.TextView) bindings[31]
            , (androidx.cardview.widget.CardView) bindings[30]
            , (androidx.recyclerview.widget.RecyclerView) bindings[17]
            , (android.widget.TextView) bindings[4]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[15]
            , (androidx.cardview.widget.CardView) bindings[14]
            , (android.widget.TextView) bindings[3]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.EditText) bindings[26]
            , (android.widget.TextView) bindings[25]
            , (androidx.cardview.widget.CardView) bindings[24]
            );
        // Slot 0 holds the root view given to mapBindings. The cast must match the layout's
        // top-level NestedScrollView, or construction throws ClassCastException.
        this.rootView = (androidx.core.widget.NestedScrollView) bindings[0];
        this.rootView.setTag(null);
        setRootTag(root);
        // Called last so that the flag reset and the rebind request happen only after every field
        // has been assigned.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        // requestRebind schedules executeBindings instead of running it at once, so several
        // invalidations before the next frame collapse into one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing else happens here: no view in this layout is driven by an expression, so
            // clearing the flag completes the rebind.
            dirtyFlags = 0L;
        }
    }

    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // Returns true for every id and keeps nothing, so setVariable never reports an unknown
        // variable and never alters the form.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0 nothing is observed, and returning false asks for no
        // rebind.
        return false;
    }
}
