/*
 * Holds the views of the screen where a quantity, weight or amount is entered for one item. These
 * are its name, price per unit and image, the entry fields, a weigh control with a status area for
 * the weighing machine, and an add button. A subclass passes all 30 views to the protected
 * constructor, which keeps every one of them as a final public field.
 */
package com.eldevio.pos.salescounter.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import com.eldevio.pos.common.ui.ZEditView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of fragment_enter_quantity, where a quantity, weight or amount is typed for an item.
 */
public abstract class FragmentEnterQuantityBinding extends ViewDataBinding {
    /**
     * The weigh control is a CardView rather than a Button; a click listener set on it makes the
     * whole card respond to taps.
     */
    @NonNull
    public final CardView weighButton;

    @NonNull
    public final ImageView backButton;

    @NonNull
    public final AppCompatButton addButton;

    @NonNull
    public final NestedScrollView viewK0;

    /**
     * amountInput and quantityInput share the ZEditView type with viewH6 and viewG7, so only the
     * field name, not the type, tells these four fields apart.
     */
    @NonNull
    public final ZEditView amountInput;

    /**
     * The weighing machine status sits in its own LinearLayout, so its visibility can change
     * without touching the entry fields.
     */
    @NonNull
    public final LinearLayout weighingMachineStatusContainer;

    @NonNull
    public final LinearLayout viewp1;

    @NonNull
    public final ImageView viewF1;

    @NonNull
    public final ImageView viewD2;

    @NonNull
    public final LinearLayout viewc3;

    @NonNull
    public final CardView viewB3;

    @NonNull
    public final LinearLayout viewC3;

    @NonNull
    public final ZEditView quantityInput;

    @NonNull
    public final CardView viewu4;

    @NonNull
    public final ZEditView viewH6;

    @NonNull
    public final LinearLayout viewI6;

    @NonNull
    public final TextView viewR6;

    @NonNull
    public final TextView viewV6;

    @NonNull
    public final TextView viewW6;

    @NonNull
    public final TextView viewX6;

    @NonNull
    public final TextView viewf7;

    @NonNull
    public final TextView viewi7;

    @NonNull
    public final TextView viewj7;

    @NonNull
    public final TextView viewv7;

    @NonNull
    public final TextView vieww7;

    @NonNull
    public final TextView itemName;

    /**
     * itemName and pricePerUnit are plain TextViews; no binding variable here formats the price,
     * so whoever sets it supplies the finished text.
     */
    @NonNull
    public final TextView pricePerUnit;

    @NonNull
    public final RelativeLayout viewC7;

    @NonNull
    public final ImageView itemImage;

    @NonNull
    public final ZEditView viewG7;

    /**
     * Arguments are positional. ZEditView, TextView, LinearLayout and CardView each appear several
     * times, so a reordered call still compiles but sends views to the wrong fields.
     */
    protected FragmentEnterQuantityBinding(@Nullable Object _bindingComponent, @NonNull View _root, int _localFieldCount
            , CardView weighButton
            , ImageView backButton
            , AppCompatButton addButton
            , NestedScrollView viewK0
            , ZEditView amountInput
            , LinearLayout weighingMachineStatusContainer
            , LinearLayout viewp1
            , ImageView viewF1
            , ImageView viewD2
            , LinearLayout viewc3
            , CardView viewB3
            , LinearLayout viewC3
            , ZEditView quantityInput
            , CardView viewu4
            , ZEditView viewH6
            , LinearLayout viewI6
            , TextView viewR6
            , TextView viewV6
            , TextView viewW6
            , TextView viewX6
            , TextView viewf7
            , TextView viewi7
            , TextView viewj7
            , TextView viewv7
            , TextView vieww7
            , TextView itemName
            , TextView pricePerUnit
            , RelativeLayout viewC7
            , ImageView itemImage
            , ZEditView viewG7) {
        // The superclass call comes first, as Java requires; the assignments after it store every
        // argument in its matching field.
        super(_bindingComponent, _root, _localFieldCount);
        this.weighButton = weighButton;
        this.backButton = backButton;
        this.addButton = addButton;
        this.viewK0 = viewK0;
        this.amountInput = amountInput;
        this.weighingMachineStatusContainer = weighingMachineStatusContainer;
        this.viewp1 = viewp1;
        this.viewF1 = viewF1;
        this.viewD2 = viewD2;
        this.viewc3 = viewc3;
        this.viewB3 = viewB3;
        this.viewC3 = viewC3;
        this.quantityInput = quantityInput;
        this.viewu4 = viewu4;
        this.viewH6 = viewH6;
        this.viewI6 = viewI6;
        this.viewR6 = viewR6;
        this.viewV6 = viewV6;
        this.viewW6 = viewW6;
        this.viewX6 = viewX6;
        this.viewf7 = viewf7;
        this.viewi7 = viewi7;
        this.viewj7 = viewj7;
        this.viewv7 = viewv7;
        this.vieww7 = vieww7;
        this.itemName = itemName;
        this.pricePerUnit = pricePerUnit;
        this.viewC7 = viewC7;
        this.itemImage = itemImage;
        this.viewG7 = viewG7;
    }
}
