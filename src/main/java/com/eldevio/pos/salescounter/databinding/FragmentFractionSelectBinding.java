/*
 * Holds the views of the keypad screen for a sale line that is not a stocked item. They include
 * twelve key layouts, four keypad rows, a display of currency, price and name, a top bar with back
 * button, and an option to save the line as an item. A subclass passes all 30 views to the
 * protected constructor, which keeps each one as a final public field.
 */
package com.eldevio.pos.salescounter.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of fragment_fraction_select, the keypad for a sale line that is not an item: name, price and whether to save it as an item.
 */
public abstract class FragmentFractionSelectBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatButton addButton;

    @NonNull
    public final ImageView backButton;

    /**
     * addToDatabaseLayout is held apart from the check box, so a tap target larger than the box
     * itself can be wired to it.
     */
    @NonNull
    public final CheckBox addToDatabaseCheckBox;

    @NonNull
    public final RelativeLayout addToDatabaseLayout;

    /**
     * Each key is a RelativeLayout rather than a Button; a click listener on it makes the whole
     * cell tappable, and the ten digit keys, dot and backspace each need their own.
     */
    @NonNull
    public final RelativeLayout key0;

    @NonNull
    public final RelativeLayout key1;

    @NonNull
    public final RelativeLayout key2;

    @NonNull
    public final RelativeLayout key3;

    @NonNull
    public final RelativeLayout key4;

    @NonNull
    public final RelativeLayout key5;

    @NonNull
    public final RelativeLayout key6;

    @NonNull
    public final RelativeLayout key7;

    @NonNull
    public final RelativeLayout key8;

    @NonNull
    public final RelativeLayout key9;

    @NonNull
    public final RelativeLayout keyBackspace;

    @NonNull
    public final RelativeLayout keyDot;

    @NonNull
    public final RelativeLayout panelLayout;

    /**
     * The four keypad rows are held as LinearLayouts, so a row can be hidden or shown as a unit.
     */
    @NonNull
    public final LinearLayout keypadRow1;

    @NonNull
    public final LinearLayout keypadRow2;

    @NonNull
    public final LinearLayout keypadRow3;

    @NonNull
    public final LinearLayout keypadRow4;

    @NonNull
    public final LinearLayout optionLayout;

    @NonNull
    public final TextView itemName;

    @NonNull
    public final RelativeLayout displayLayout;

    /**
     * price and currency are separate TextViews, so the digits typed on the keypad can be
     * rewritten without touching the currency text.
     */
    @NonNull
    public final TextView price;

    @NonNull
    public final TextView currency;

    @NonNull
    public final RelativeLayout rootLayout;

    @NonNull
    public final RelativeLayout topBar;

    @NonNull
    public final View optionDivider;

    @NonNull
    public final View displayDivider;

    /**
     * Arguments are positional and map one to one onto the fields. Fourteen of them are
     * RelativeLayouts in a row, including all twelve keys, so shifting one still compiles but
     * wires the wrong key to a digit's field.
     */
    protected FragmentFractionSelectBinding(@Nullable Object _bindingComponent, @NonNull View _root, int _localFieldCount
            , AppCompatButton addButton
            , ImageView backButton
            , CheckBox addToDatabaseCheckBox
            , RelativeLayout addToDatabaseLayout
            , RelativeLayout key0
            , RelativeLayout key1
            , RelativeLayout key2
            , RelativeLayout key3
            , RelativeLayout key4
            , RelativeLayout key5
            , RelativeLayout key6
            , RelativeLayout key7
            , RelativeLayout key8
            , RelativeLayout key9
            , RelativeLayout keyBackspace
            , RelativeLayout keyDot
            , RelativeLayout panelLayout
            , LinearLayout keypadRow1
            , LinearLayout keypadRow2
            , LinearLayout keypadRow3
            , LinearLayout keypadRow4
            , LinearLayout optionLayout
            , TextView itemName
            , RelativeLayout displayLayout
            , TextView price
            , TextView currency
            , RelativeLayout rootLayout
            , RelativeLayout topBar
            , View optionDivider
            , View displayDivider) {
        // The superclass call must precede the assignments; it registers the root view and the
        // field count with ViewDataBinding.
        super(_bindingComponent, _root, _localFieldCount);
        this.addButton = addButton;
        this.backButton = backButton;
        this.addToDatabaseCheckBox = addToDatabaseCheckBox;
        this.addToDatabaseLayout = addToDatabaseLayout;
        this.key0 = key0;
        this.key1 = key1;
        this.key2 = key2;
        this.key3 = key3;
        this.key4 = key4;
        this.key5 = key5;
        this.key6 = key6;
        this.key7 = key7;
        this.key8 = key8;
        this.key9 = key9;
        this.keyBackspace = keyBackspace;
        this.keyDot = keyDot;
        this.panelLayout = panelLayout;
        this.keypadRow1 = keypadRow1;
        this.keypadRow2 = keypadRow2;
        this.keypadRow3 = keypadRow3;
        this.keypadRow4 = keypadRow4;
        this.optionLayout = optionLayout;
        this.itemName = itemName;
        this.displayLayout = displayLayout;
        this.price = price;
        this.currency = currency;
        this.rootLayout = rootLayout;
        this.topBar = topBar;
        this.optionDivider = optionDivider;
        this.displayDivider = displayDivider;
    }
}
