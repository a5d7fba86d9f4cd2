/*
 * Holds the views of the tax, discount or fee sheet: a header with close button and title, a
 * preset list with its empty text, and an amount row with a percent check box and add button. A
 * subclass passes every view to the protected constructor, which stores each one as a final public
 * field.
 */
package com.eldevio.pos.salescounter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of custom_charge_tax, the sheet of one kind of tax, discount or fee: the business's
 * presets of that kind, and an amount of the cashier's own, in percent or not.
 */
public abstract class CustomChargeTaxBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageButton closeButton;

    @NonNull
    public final android.widget.CheckBox percentCheck;

    @NonNull
    public final android.widget.TextView amountLabel;

    /**
     * amountInput and its TextInputLayout are held separately: text is read from the EditText,
     * while hint or error text belongs on the layout.
     */
    @NonNull
    public final android.widget.EditText amountInput;

    @NonNull
    public final com.google.android.material.textfield.TextInputLayout amountLayout;

    @NonNull
    public final android.widget.TextView presetsLabel;

    @NonNull
    public final android.widget.TextView emptyText;

    /**
     * The list needs both a layout manager and an adapter before it shows any preset; a
     * RecyclerView draws nothing without them.
     */
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView presetsList;

    @NonNull
    public final android.widget.RelativeLayout amountRow;

    @NonNull
    public final androidx.appcompat.widget.AppCompatButton addButton;

    @NonNull
    public final android.widget.TextView titleText;

    @NonNull
    public final android.widget.RelativeLayout headerLayout;

    @NonNull
    public final android.view.View divider;

    /**
     * Thirteen views come in by position, matching the fields one for one. Several share TextView
     * or RelativeLayout, so a swapped argument compiles yet binds the wrong view.
     */
    protected CustomChargeTaxBinding(@Nullable Object _bindingComponent, @NonNull View _root, int _localFieldCount
            , android.widget.ImageButton closeButton
            , android.widget.CheckBox percentCheck
            , android.widget.TextView amountLabel
            , android.widget.EditText amountInput
            , com.google.android.material.textfield.TextInputLayout amountLayout
            , android.widget.TextView presetsLabel
            , android.widget.TextView emptyText
            , androidx.recyclerview.widget.RecyclerView presetsList
            , android.widget.RelativeLayout amountRow
            , androidx.appcompat.widget.AppCompatButton addButton
            , android.widget.TextView titleText
            , android.widget.RelativeLayout headerLayout
            , android.view.View divider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.closeButton = closeButton;
        this.percentCheck = percentCheck;
        this.amountLabel = amountLabel;
        this.amountInput = amountInput;
        this.amountLayout = amountLayout;
        this.presetsLabel = presetsLabel;
        this.emptyText = emptyText;
        this.presetsList = presetsList;
        this.amountRow = amountRow;
        this.addButton = addButton;
        this.titleText = titleText;
        this.headerLayout = headerLayout;
        this.divider = divider;
    }
}
