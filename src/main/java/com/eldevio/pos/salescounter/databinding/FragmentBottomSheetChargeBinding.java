/*
 * Holds the views of the charge sheet so its controller can read and fill them: the total, buttons
 * for discount, tax and each fee, a customer card with a contact form, and the payment-mode list.
 * A subclass passes all 46 views to the protected constructor, which stores each one as a final
 * public field in the same order. The class holds no logic of its own.
 */
package com.eldevio.pos.salescounter.databinding;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of fragment_bottom_sheet_charge, the charge sheet: the sale's total, the taxes, discount
 * and fees to add, its customer and the payment modes.
 */
public abstract class FragmentBottomSheetChargeBinding extends ViewDataBinding {
    /**
     * Discount and tax are TextViews, not Button widgets; setting an OnClickListener on a TextView
     * also makes it clickable, which is how it can act as a button.
     */
    @NonNull
    public final TextView discountButton;

    @NonNull
    public final TextView taxButton;

    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView customerClearIcon;

    @NonNull
    public final androidx.appcompat.widget.AppCompatButton doneButton;

    @NonNull
    public final androidx.cardview.widget.CardView customerCard;

    @NonNull
    public final RelativeLayout customerLayout;

    @NonNull
    public final ImageView customerIcon;

    @NonNull
    public final TextView customerName;

    @NonNull
    public final ImageButton contactsButton;

    @NonNull
    public final FrameLayout phoneFrame;

    /**
     * The phone code, name, city and state fields are AutoCompleteTextViews: they show suggestions
     * only after an adapter is set with setAdapter, and they still accept free text that matches
     * no suggestion.
     */
    @NonNull
    public final AutoCompleteTextView phoneCodeDropdown;

    /**
     * phoneInput, emailInput, addressInput, gstInput and noteInput are plain EditTexts, so their
     * contents are read exactly as typed, with no suggestion list.
     */
    @NonNull
    public final EditText phoneInput;

    @NonNull
    public final EditText emailInput;

    @NonNull
    public final AutoCompleteTextView nameDropdown;

    @NonNull
    public final EditText addressInput;

    @NonNull
    public final AutoCompleteTextView cityDropdown;

    @NonNull
    public final EditText gstInput;

    @NonNull
    public final EditText noteInput;

    @NonNull
    public final AutoCompleteTextView stateDropdown;

    /**
     * Each TextInputLayout is a separate field from the input it names. Hint and error text go on
     * the layout, while the text itself is read from the EditText or dropdown.
     */
    @NonNull
    public final com.google.android.material.textfield.TextInputLayout phoneCodeLayout;

    @NonNull
    public final com.google.android.material.textfield.TextInputLayout phoneLayout;

    /**
     * customerFormLayout, nameRow and stateRow are containers; changing the visibility of one
     * applies to whatever the layout placed inside it, in a single call.
     */
    @NonNull
    public final RelativeLayout customerFormLayout;

    @NonNull
    public final com.google.android.material.textfield.TextInputLayout emailLayout;

    @NonNull
    public final com.google.android.material.textfield.TextInputLayout nameLayout;

    @NonNull
    public final RelativeLayout nameRow;

    @NonNull
    public final com.google.android.material.textfield.TextInputLayout addressLayout;

    @NonNull
    public final com.google.android.material.textfield.TextInputLayout cityLayout;

    @NonNull
    public final com.google.android.material.textfield.TextInputLayout gstLayout;

    @NonNull
    public final com.google.android.material.textfield.TextInputLayout noteLayout;

    @NonNull
    public final com.google.android.material.textfield.TextInputLayout stateLayout;

    @NonNull
    public final RelativeLayout stateRow;

    @NonNull
    public final androidx.cardview.widget.CardView feesCard;

    /**
     * feesContainer is a LinearLayout, so its children stack in the order they sit in it.
     */
    @NonNull
    public final LinearLayout feesContainer;

    @NonNull
    public final View paymentDivider;

    /**
     * Package, delivery, service and other fees are TextViews like discount and tax, so each needs
     * a click listener of its own.
     */
    @NonNull
    public final TextView packageFeeButton;

    @NonNull
    public final RelativeLayout otherFeeRow;

    /**
     * The payment-mode list draws nothing until it has both a layout manager and an adapter.
     */
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView paymentModesList;

    @NonNull
    public final ImageView otherFeeArrow;

    @NonNull
    public final TextView otherFeeButton;

    @NonNull
    public final ImageView otherFeeIcon;

    /**
     * totalText only displays; nothing in this class recomputes it when charges change, so whoever
     * adds a charge must also rewrite this text.
     */
    @NonNull
    public final TextView totalText;

    @NonNull
    public final TextView deliveryFeeButton;

    @NonNull
    public final androidx.cardview.widget.CardView chargesCard;

    @NonNull
    public final TextView serviceChargeButton;

    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView stateIcon;

    @NonNull
    public final RelativeLayout customerRow;

    /**
     * All 46 arguments are positional and map one to one onto the fields. With so many TextViews,
     * EditTexts and TextInputLayouts in a row, a shifted argument still compiles and puts the
     * wrong view behind a field.
     */
    protected FragmentBottomSheetChargeBinding(@Nullable Object _bindingComponent, @NonNull View _root, int _localFieldCount
            , TextView discountButton
            , TextView taxButton
            , androidx.appcompat.widget.AppCompatImageView customerClearIcon
            , androidx.appcompat.widget.AppCompatButton doneButton
            , androidx.cardview.widget.CardView customerCard
            , RelativeLayout customerLayout
            , ImageView customerIcon
            , TextView customerName
            , ImageButton contactsButton
            , FrameLayout phoneFrame
            , AutoCompleteTextView phoneCodeDropdown
            , EditText phoneInput
            , EditText emailInput
            , AutoCompleteTextView nameDropdown
            , EditText addressInput
            , AutoCompleteTextView cityDropdown
            , EditText gstInput
            , EditText noteInput
            , AutoCompleteTextView stateDropdown
            , com.google.android.material.textfield.TextInputLayout phoneCodeLayout
            , com.google.android.material.textfield.TextInputLayout phoneLayout
            , RelativeLayout customerFormLayout
            , com.google.android.material.textfield.TextInputLayout emailLayout
            , com.google.android.material.textfield.TextInputLayout nameLayout
            , RelativeLayout nameRow
            , com.google.android.material.textfield.TextInputLayout addressLayout
            , com.google.android.material.textfield.TextInputLayout cityLayout
            , com.google.android.material.textfield.TextInputLayout gstLayout
            , com.google.android.material.textfield.TextInputLayout noteLayout
            , com.google.android.material.textfield.TextInputLayout stateLayout
            , RelativeLayout stateRow
            , androidx.cardview.widget.CardView feesCard
            , LinearLayout feesContainer
            , View paymentDivider
            , TextView packageFeeButton
            , RelativeLayout otherFeeRow
            , androidx.recyclerview.widget.RecyclerView paymentModesList
            , ImageView otherFeeArrow
            , TextView otherFeeButton
            , ImageView otherFeeIcon
            , TextView totalText
            , TextView deliveryFeeButton
            , androidx.cardview.widget.CardView chargesCard
            , TextView serviceChargeButton
            , androidx.appcompat.widget.AppCompatImageView stateIcon
            , RelativeLayout customerRow) {
        // The superclass call must come first; it registers the root view and the count of
        // observed fields before the assignments below.
        super(_bindingComponent, _root, _localFieldCount);
        this.discountButton = discountButton;
        this.taxButton = taxButton;
        this.customerClearIcon = customerClearIcon;
        this.doneButton = doneButton;
        this.customerCard = customerCard;
        this.customerLayout = customerLayout;
        this.customerIcon = customerIcon;
        this.customerName = customerName;
        this.contactsButton = contactsButton;
        this.phoneFrame = phoneFrame;
        this.phoneCodeDropdown = phoneCodeDropdown;
        this.phoneInput = phoneInput;
        this.emailInput = emailInput;
        this.nameDropdown = nameDropdown;
        this.addressInput = addressInput;
        this.cityDropdown = cityDropdown;
        this.gstInput = gstInput;
        this.noteInput = noteInput;
        this.stateDropdown = stateDropdown;
        this.phoneCodeLayout = phoneCodeLayout;
        this.phoneLayout = phoneLayout;
        this.customerFormLayout = customerFormLayout;
        this.emailLayout = emailLayout;
        this.nameLayout = nameLayout;
        this.nameRow = nameRow;
        this.addressLayout = addressLayout;
        this.cityLayout = cityLayout;
        this.gstLayout = gstLayout;
        this.noteLayout = noteLayout;
        this.stateLayout = stateLayout;
        this.stateRow = stateRow;
        this.feesCard = feesCard;
        this.feesContainer = feesContainer;
        this.paymentDivider = paymentDivider;
        this.packageFeeButton = packageFeeButton;
        this.otherFeeRow = otherFeeRow;
        this.paymentModesList = paymentModesList;
        this.otherFeeArrow = otherFeeArrow;
        this.otherFeeButton = otherFeeButton;
        this.otherFeeIcon = otherFeeIcon;
        this.totalText = totalText;
        this.deliveryFeeButton = deliveryFeeButton;
        this.chargesCard = chargesCard;
        this.serviceChargeButton = serviceChargeButton;
        this.stateIcon = stateIcon;
        this.customerRow = customerRow;
    }
}
