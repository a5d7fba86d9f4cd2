/*
 * Holds final references to the views of the barcode new-item layout, so code can fill and read
 * them directly. A generated subclass passes the inflated root and each view to the constructor,
 * which first hands the root to ViewDataBinding and then stores the views. The name and price
 * fields are ZEditView instances from the common UI package, while the quantity field is a plain
 * EditText.
 */
package com.eldevio.pos.salescounter.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatButton;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import com.eldevio.pos.common.ui.ZEditView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.card.MaterialCardView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of the sheet that creates an item for a scanned barcode that is not in the list yet: name, price, quantity and add.
 */
public abstract class LayoutBarcodeAddNewItemBinding extends ViewDataBinding {
    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final LinearLayout layoutQuantityControls;

    /**
     * Like btnMinus and btnPlus this is an ImageView, not a Button widget, so it reacts to taps
     * through the click listener set on it.
     */
    @NonNull
    public final ImageView btnCancel;

    @NonNull
    public final ImageView btnMinus;

    @NonNull
    public final ImageView btnPlus;

    @NonNull
    public final AppCompatButton btnAdd;

    @NonNull
    public final CoordinatorLayout rootLayout;

    /**
     * A plain EditText: unlike itemNameInput and priceInput it has none of ZEditView's API, so its
     * text is read and set through the standard EditText calls.
     */
    @NonNull
    public final EditText etQuantity;

    @NonNull
    public final RelativeLayout layoutQuantity;

    @NonNull
    public final ImageView ivAdd;

    @NonNull
    public final ImageView ivItemImage;

    @NonNull
    public final LinearLayout layoutInventoryActions;

    /**
     * The same ZEditView type that the search sheet's searchInput uses with setHint,
     * setEditTextChangedListener and focusIntegerField.
     */
    @NonNull
    public final ZEditView itemNameInput;

    @NonNull
    public final LinearLayout layoutBarcode;

    @NonNull
    public final LinearLayout quantityRow;

    @NonNull
    public final RelativeLayout priceLayout;

    @NonNull
    public final LinearLayout nameRow;

    /**
     * Typed as a MaterialCardView, like itemCard, so code that handles it works with a card, not
     * with a Button.
     */
    @NonNull
    public final MaterialCardView btnMoreOptions;

    @NonNull
    public final LinearLayout priceRow;

    /**
     * A NestedScrollView here, while the field of the same name in FragmentSalesBaseBinding is a
     * RecyclerView, so the two cannot be handled by shared code through that name.
     */
    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final ZEditView priceInput;

    @NonNull
    public final MaterialCardView itemCard;

    @NonNull
    public final TextView tvAdd;

    @NonNull
    public final TextView tvAdvancedOptions;

    @NonNull
    public final TextView tvBarcode;

    @NonNull
    public final TextView tvItemInitial;

    /**
     * A TextView of its own, apart from itemNameInput, so a message shown here is set on this view
     * and not on the input; tvPriceError stands in the same way beside priceInput.
     */
    @NonNull
    public final TextView tvItemNameError;

    @NonNull
    public final TextView tvItemNameHint;

    @NonNull
    public final TextView tvItemNameLabel;

    @NonNull
    public final TextView tvPriceError;

    @NonNull
    public final TextView tvPriceLabel;

    @NonNull
    public final TextView tvQuantityLabel;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvSubtitle;

    @NonNull
    public final TextView tvCurrency;

    @NonNull
    public final TextView tvUnit;

    /**
     * Stores the views in parameter order. With fourteen TextViews, six LinearLayouts and five
     * ImageViews among them, a swapped pair of arguments still compiles but binds the wrong view.
     */
    protected LayoutBarcodeAddNewItemBinding(@Nullable Object _bindingComponent, @NonNull View _root, int _localFieldCount
            , AppBarLayout appBar
            , LinearLayout layoutQuantityControls
            , ImageView btnCancel
            , ImageView btnMinus
            , ImageView btnPlus
            , AppCompatButton btnAdd
            , CoordinatorLayout rootLayout
            , EditText etQuantity
            , RelativeLayout layoutQuantity
            , ImageView ivAdd
            , ImageView ivItemImage
            , LinearLayout layoutInventoryActions
            , ZEditView itemNameInput
            , LinearLayout layoutBarcode
            , LinearLayout quantityRow
            , RelativeLayout priceLayout
            , LinearLayout nameRow
            , MaterialCardView btnMoreOptions
            , LinearLayout priceRow
            , NestedScrollView scrollView
            , ZEditView priceInput
            , MaterialCardView itemCard
            , TextView tvAdd
            , TextView tvAdvancedOptions
            , TextView tvBarcode
            , TextView tvItemInitial
            , TextView tvItemNameError
            , TextView tvItemNameHint
            , TextView tvItemNameLabel
            , TextView tvPriceError
            , TextView tvPriceLabel
            , TextView tvQuantityLabel
            , TextView tvTitle
            , TextView tvSubtitle
            , TextView tvCurrency
            , TextView tvUnit) {
        // ViewDataBinding keeps the binding component, the root view and the number of local
        // fields it observes before the view fields are set.
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.layoutQuantityControls = layoutQuantityControls;
        this.btnCancel = btnCancel;
        this.btnMinus = btnMinus;
        this.btnPlus = btnPlus;
        this.btnAdd = btnAdd;
        this.rootLayout = rootLayout;
        this.etQuantity = etQuantity;
        this.layoutQuantity = layoutQuantity;
        this.ivAdd = ivAdd;
        this.ivItemImage = ivItemImage;
        this.layoutInventoryActions = layoutInventoryActions;
        this.itemNameInput = itemNameInput;
        this.layoutBarcode = layoutBarcode;
        this.quantityRow = quantityRow;
        this.priceLayout = priceLayout;
        this.nameRow = nameRow;
        this.btnMoreOptions = btnMoreOptions;
        this.priceRow = priceRow;
        this.scrollView = scrollView;
        this.priceInput = priceInput;
        this.itemCard = itemCard;
        this.tvAdd = tvAdd;
        this.tvAdvancedOptions = tvAdvancedOptions;
        this.tvBarcode = tvBarcode;
        this.tvItemInitial = tvItemInitial;
        this.tvItemNameError = tvItemNameError;
        this.tvItemNameHint = tvItemNameHint;
        this.tvItemNameLabel = tvItemNameLabel;
        this.tvPriceError = tvPriceError;
        this.tvPriceLabel = tvPriceLabel;
        this.tvQuantityLabel = tvQuantityLabel;
        this.tvTitle = tvTitle;
        this.tvSubtitle = tvSubtitle;
        this.tvCurrency = tvCurrency;
        this.tvUnit = tvUnit;
    }
}
