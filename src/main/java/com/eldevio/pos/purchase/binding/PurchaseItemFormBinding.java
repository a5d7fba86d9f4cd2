/*
 * Holds typed references to the views of a purchase item form, such as the code, quantity,
 * discount, tax, unit and note inputs, the scan button and a variant list. A subclass passes every
 * view by position, and the constructor keeps a subset as public final fields. Two fields take
 * their views from parameters with different names. So the parameter list, not the field names,
 * decides which view each field holds.
 */
package com.eldevio.pos.purchase.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class PurchaseItemFormBinding extends ViewDataBinding {

    public final TextView titleLabel;

    public final EditText codeInput;

    public final ImageView photoImage;

    public final AppCompatButton scanButton;

    public final EditText quantityInput;

    public final TextView priceLabel;

    public final EditText discountInput;

    public final EditText taxInput;

    public final EditText unitInput;

    public final EditText noteInput;

    public final RecyclerView variantList;

    /**
     * Filled from the constructor parameter named card, not from a parameter named after this
     * field.
     */
    public final TextView totalLabel;

    public final RelativeLayout rowLayout;

    /**
     * Filled from the parameter named card2.
     */
    public final TextView hintLabel;

    public final EditText remarksInput;

    /**
     * Many parameters share a type (EditText, TextView, CardView), so passing two of them in
     * swapped order compiles but binds the wrong view. For example, totalLabel gets whatever
     * TextView arrives in the card position.
     */
    protected PurchaseItemFormBinding(Object bindingComponent, View root, int localFieldCount, TextView titleLabel,
            EditText codeInput, TextView codeLabel, CardView priceCard, ImageView photoImage,
            AppCompatButton scanButton, EditText quantityInput, TextView quantityLabel, CardView cardView,
            TextView priceLabel, TextView priceLabelHint, EditText discountInput, TextView priceLabel2,
            CardView cardView1, EditText taxInput, TextView taxLabel, CardView priceCard2, EditText unitInput,
            TextView priceLabel3, CardView cardView3, EditText noteInput, TextView priceLabel4, CardView priceCard3,
            RecyclerView variantList, TextView card, RelativeLayout priceLabel5, RelativeLayout rowLayout,
            CardView innerLayout, TextView card2, RelativeLayout headerRow, EditText remarksInput,
            TextView priceLabel6, CardView priceCard4) {
        super(bindingComponent, root, localFieldCount);
        this.titleLabel = titleLabel;
        this.codeInput = codeInput;
        this.photoImage = photoImage;
        this.scanButton = scanButton;
        this.quantityInput = quantityInput;
        this.priceLabel = priceLabel;
        this.discountInput = discountInput;
        this.taxInput = taxInput;
        this.unitInput = unitInput;
        this.noteInput = noteInput;
        this.variantList = variantList;
        this.totalLabel = card;
        this.rowLayout = rowLayout;
        this.hintLabel = card2;
        this.remarksInput = remarksInput;
    }

}
