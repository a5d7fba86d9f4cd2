/*
 * Gives the receipt settings screen typed, final references to its inputs, toggles, radio buttons
 * and logo views. A subclass passes every view to the protected constructor by position. The
 * constructor hands the binding component, root and local field count to ViewDataBinding, then
 * copies the matching arguments into fields. Code holding the binding reads and writes those views
 * directly, since this class adds no listeners or state.
 */
package com.eldevio.pos.salescounter.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of activity_receipt_settings, the receipt settings screen. It takes every view the layout
 * maps and keeps the ones the screen reads and fills: the business's receipt details, the print
 * options, the logo and the WhatsApp choice.
 */
public abstract class ActivityReceiptSettingsBinding extends ViewDataBinding {
    /**
     * The input holds the text, and amountSavedTemplateLayout is a separate TextInputLayout
     * reference, the place where Material shows hints and errors.
     */
    @NonNull
    public final EditText amountSavedTemplateInput;

    @NonNull
    public final TextInputLayout amountSavedTemplateLayout;

    /**
     * The SwitchMaterial fields, like the MaterialCheckBox ones, are CompoundButtons, so isChecked
     * and setChecked read and set every toggle the same way.
     */
    @NonNull
    public final SwitchMaterial autoEmailSwitch;

    /**
     * back has no listener here; closing the screen on tap is up to the code holding the binding.
     */
    @NonNull
    public final ImageView back;

    /**
     * No field here links an input to any toggle; a rule such as hiding a detail when its checkbox
     * is off belongs to the code using the binding.
     */
    @NonNull
    public final EditText addressInput;

    @NonNull
    public final EditText phoneInput;

    @NonNull
    public final EditText taxNoInput;

    @NonNull
    public final EditText websiteInput;

    @NonNull
    public final EditText titleInput;

    /**
     * listPriceLabelLayout is typed as a RelativeLayout, separate from listPriceLabelInput, so its
     * visibility can be set without reaching into the input.
     */
    @NonNull
    public final RelativeLayout listPriceLabelLayout;

    @NonNull
    public final EditText listPriceLabelInput;

    /**
     * logoImage is an AppCompatImageView; loading a picture into it, and showing logoProgress
     * meanwhile, is left to the caller.
     */
    @NonNull
    public final AppCompatImageView logoImage;

    /**
     * removeLogo is typed only as View, so callers can set click handling and visibility on it but
     * no text or image.
     */
    @NonNull
    public final View removeLogo;

    @NonNull
    public final EditText textMessageInput;

    @NonNull
    public final EditText businessNameInput;

    /**
     * whatsappRadio and whatsappBusinessRadio are separate RadioButtons, and only a RadioGroup in
     * the layout, not this class, keeps one of them checked at a time; the same holds for
     * orderByNameRadio and orderByTimeRadio.
     */
    @NonNull
    public final RadioButton whatsappRadio;

    @NonNull
    public final RadioButton whatsappBusinessRadio;

    @NonNull
    public final ProgressBar logoProgress;

    /**
     * lastMessageInput and textMessageInput are distinct EditText fields, and the binding neither
     * reads nor limits what is typed in either one.
     */
    @NonNull
    public final EditText lastMessageInput;

    /**
     * saveButton has no handler here; reading every field into the saved settings is the caller's
     * job.
     */
    @NonNull
    public final AppCompatButton saveButton;

    @NonNull
    public final SwitchMaterial showAmountSavedSwitch;

    /**
     * The five MaterialCheckBox fields, showBusinessAddressSwitch through
     * showBusinessWebsiteSwitch with showLogoSwitch among them, are checkboxes even though their
     * names say Switch.
     */
    @NonNull
    public final MaterialCheckBox showBusinessAddressSwitch;

    @NonNull
    public final MaterialCheckBox showLogoSwitch;

    @NonNull
    public final MaterialCheckBox showBusinessPhoneSwitch;

    @NonNull
    public final MaterialCheckBox showBusinessTaxNoSwitch;

    @NonNull
    public final MaterialCheckBox showBusinessWebsiteSwitch;

    @NonNull
    public final SwitchMaterial showCashierNameSwitch;

    @NonNull
    public final SwitchMaterial showChangeReturnedSwitch;

    @NonNull
    public final SwitchMaterial showCustomerAddressSwitch;

    @NonNull
    public final SwitchMaterial showCustomerPhoneSwitch;

    @NonNull
    public final SwitchMaterial showListPriceSwitch;

    @NonNull
    public final SwitchMaterial showNumberOfItemsSwitch;

    @NonNull
    public final SwitchMaterial showPaymentDetailsSwitch;

    @NonNull
    public final SwitchMaterial showPoweredBySwitch;

    @NonNull
    public final SwitchMaterial showRateSwitch;

    @NonNull
    public final SwitchMaterial setAppLocalLangSwitch;

    @NonNull
    public final RadioButton orderByNameRadio;

    @NonNull
    public final RadioButton orderByTimeRadio;

    /**
     * Arguments are positional, and many neighbours share a type, such as consecutive EditText and
     * CardView parameters, so passing two of them in swapped order still compiles and binds the
     * wrong view.
     */
    protected ActivityReceiptSettingsBinding(@Nullable Object _bindingComponent, @NonNull View _root, int _localFieldCount
            , android.widget.TextView viewq
            , android.view.View viewr
            , android.widget.RelativeLayout views
            , EditText amountSavedTemplateInput
            , TextInputLayout amountSavedTemplateLayout
            , SwitchMaterial autoEmailSwitch
            , android.widget.TextView viewz
            , ImageView back
            , EditText addressInput
            , androidx.cardview.widget.CardView viewc0
            , androidx.cardview.widget.CardView viewd0
            , androidx.cardview.widget.CardView viewa0
            , androidx.cardview.widget.CardView viewe0
            , EditText phoneInput
            , androidx.cardview.widget.CardView viewg0
            , EditText taxNoInput
            , androidx.cardview.widget.CardView viewi0
            , EditText websiteInput
            , androidx.cardview.widget.CardView viewk0
            , android.view.View vieww0
            , android.widget.RelativeLayout viewx0
            , androidx.cardview.widget.CardView viewD0
            , android.widget.RelativeLayout viewE0
            , android.widget.RelativeLayout viewT0
            , android.view.View viewW0
            , android.widget.LinearLayout viewy1
            , com.google.android.material.textfield.TextInputLayout viewq2
            , com.google.android.material.textfield.TextInputLayout viewr2
            , com.google.android.material.textfield.TextInputLayout views2
            , EditText titleInput
            , android.view.View viewZ2
            , android.view.View viewe3
            , RelativeLayout listPriceLabelLayout
            , EditText listPriceLabelInput
            , AppCompatImageView logoImage
            , View removeLogo
            , android.widget.TextView viewm3
            , EditText textMessageInput
            , androidx.cardview.widget.CardView viewq3
            , android.widget.TextView viewr3
            , android.widget.RelativeLayout views3
            , EditText businessNameInput
            , android.widget.TextView viewP3
            , RadioButton whatsappRadio
            , RadioButton whatsappBusinessRadio
            , android.widget.RelativeLayout viewT3
            , ProgressBar logoProgress
            , androidx.cardview.widget.CardView viewx4
            , android.widget.TextView viewy4
            , android.widget.RelativeLayout viewz4
            , EditText lastMessageInput
            , AppCompatButton saveButton
            , android.widget.TextView viewW4
            , SwitchMaterial showAmountSavedSwitch
            , MaterialCheckBox showBusinessAddressSwitch
            , MaterialCheckBox showLogoSwitch
            , MaterialCheckBox showBusinessPhoneSwitch
            , MaterialCheckBox showBusinessTaxNoSwitch
            , MaterialCheckBox showBusinessWebsiteSwitch
            , SwitchMaterial showCashierNameSwitch
            , SwitchMaterial showChangeReturnedSwitch
            , SwitchMaterial showCustomerAddressSwitch
            , SwitchMaterial showCustomerPhoneSwitch
            , SwitchMaterial showListPriceSwitch
            , android.widget.LinearLayout viewt5
            , SwitchMaterial showNumberOfItemsSwitch
            , SwitchMaterial showPaymentDetailsSwitch
            , SwitchMaterial showPoweredBySwitch
            , SwitchMaterial showRateSwitch
            , SwitchMaterial setAppLocalLangSwitch
            , android.widget.RelativeLayout viewp6
            , android.widget.RelativeLayout viewu6
            , RadioButton orderByNameRadio
            , RadioButton orderByTimeRadio
            , androidx.cardview.widget.CardView viewQ7
            , android.widget.TextView viewR7
            , android.widget.RelativeLayout viewS7) {
        // The binding component may be null, as its @Nullable marks, and _localFieldCount tells
        // ViewDataBinding how many observable locals to track.
        super(_bindingComponent, _root, _localFieldCount);
        // Fields are assigned in declaration order, each one once, and as finals they keep the
        // same view for the binding's whole lifetime.
        this.amountSavedTemplateInput = amountSavedTemplateInput;
        this.amountSavedTemplateLayout = amountSavedTemplateLayout;
        this.autoEmailSwitch = autoEmailSwitch;
        this.back = back;
        this.addressInput = addressInput;
        this.phoneInput = phoneInput;
        this.taxNoInput = taxNoInput;
        this.websiteInput = websiteInput;
        this.titleInput = titleInput;
        this.listPriceLabelLayout = listPriceLabelLayout;
        this.listPriceLabelInput = listPriceLabelInput;
        this.logoImage = logoImage;
        this.removeLogo = removeLogo;
        this.textMessageInput = textMessageInput;
        this.businessNameInput = businessNameInput;
        this.whatsappRadio = whatsappRadio;
        this.whatsappBusinessRadio = whatsappBusinessRadio;
        this.logoProgress = logoProgress;
        this.lastMessageInput = lastMessageInput;
        this.saveButton = saveButton;
        this.showAmountSavedSwitch = showAmountSavedSwitch;
        this.showBusinessAddressSwitch = showBusinessAddressSwitch;
        this.showLogoSwitch = showLogoSwitch;
        this.showBusinessPhoneSwitch = showBusinessPhoneSwitch;
        this.showBusinessTaxNoSwitch = showBusinessTaxNoSwitch;
        this.showBusinessWebsiteSwitch = showBusinessWebsiteSwitch;
        this.showCashierNameSwitch = showCashierNameSwitch;
        this.showChangeReturnedSwitch = showChangeReturnedSwitch;
        this.showCustomerAddressSwitch = showCustomerAddressSwitch;
        this.showCustomerPhoneSwitch = showCustomerPhoneSwitch;
        this.showListPriceSwitch = showListPriceSwitch;
        this.showNumberOfItemsSwitch = showNumberOfItemsSwitch;
        this.showPaymentDetailsSwitch = showPaymentDetailsSwitch;
        this.showPoweredBySwitch = showPoweredBySwitch;
        this.showRateSwitch = showRateSwitch;
        this.setAppLocalLangSwitch = setAppLocalLangSwitch;
        this.orderByNameRadio = orderByNameRadio;
        this.orderByTimeRadio = orderByTimeRadio;
    }
}
