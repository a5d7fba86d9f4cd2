/*
 * Abstract data-binding base for a form layout, used by the address form binding. It takes 43
 * views in a fixed order and publishes them twice: once under generic positional names and once
 * under the customer form's names. Both sets are final and are assigned from the same parameters,
 * so each alias and its generic field refer to one view object for the binding's lifetime.
 */
package com.eldevio.pos.customer.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

public abstract class FormBaseBinding extends ViewDataBinding {

    public final TextView titleView;
    public final ImageView iconImage;
    public final AppCompatButton submitButton;
    public final RelativeLayout headerLayout;
    public final TextView subtitleView;
    public final RelativeLayout contentLayout;
    public final RadioButton optionOneRadio;
    public final FrameLayout frameRoot;
    public final ScrollView scrollContainer;
    public final EditText firstEdit;
    public final EditText secondEdit;
    public final EditText thirdEdit;
    public final EditText fourthEdit;
    public final EditText fifthEdit;
    public final EditText sixthEdit;
    public final EditText seventhEdit;
    public final RelativeLayout footerLayout;
    public final RadioButton optionTwoRadio;
    public final AppCompatButton addButton;
    public final RelativeLayout listItemLayout;
    public final TextView emptyText;

    // The customer form's names for the same views.
    public final ImageView backButton;
    public final AppCompatButton saveButton;
    /**
     * deleteButton is typed TextView because it is the emptyText view, so only TextView and View
     * methods are reachable through it.
     */
    public final TextView deleteButton;
    public final AppCompatButton clearDuesButton;
    public final RelativeLayout maleButton;
    public final RelativeLayout femaleButton;
    public final RadioButton maleRadio;
    public final RadioButton femaleRadio;
    public final EditText nameInput;
    public final EditText numberInput;
    public final EditText phoneCodeInput;
    public final EditText emailInput;
    public final EditText addressInput;
    public final EditText gstinInput;
    public final EditText noteInput;
    /**
     * The last five aliases, from countryCodeButton through detailsLayout, come from parameters
     * that have no generic field of their own: spinnerRow, helperText, alertText, headerCard and
     * footerCard.
     */
    public final RelativeLayout countryCodeButton;
    public final TextView dobField;
    public final TextView anniversaryField;
    public final CardView demoNotice;
    public final CardView detailsLayout;

    /**
     * Subclasses must pass views in exactly this order. The address form binding, for instance,
     * passes slot 8 (contentText) as helperText and slot 32 (extraCard) as headerCard, so dobField
     * and demoNotice end up on those views.
     */
    protected FormBaseBinding(
            Object component,
            View view,
            int variableCount,
            TextView titleView,
            ImageView iconImage,
            AppCompatButton submitButton,
            RelativeLayout headerLayout,
            TextView subtitleView,
            RelativeLayout contentLayout,
            RadioButton optionOneRadio,
            FrameLayout frameRoot,
            CardView cardContainer,
            TextView headerText,
            RelativeLayout buttonRow,
            ScrollView scrollContainer,
            EditText firstEdit,
            EditText secondEdit,
            EditText thirdEdit,
            EditText fourthEdit,
            EditText fifthEdit,
            EditText sixthEdit,
            EditText seventhEdit,
            TextInputLayout firstLayout,
            TextInputLayout secondLayout,
            TextInputLayout thirdLayout,
            TextInputLayout fourthLayout,
            TextInputLayout fifthLayout,
            TextInputLayout sixthLayout,
            TextInputLayout seventhLayout,
            RelativeLayout spinnerRow,
            RelativeLayout footerLayout,
            RadioButton optionTwoRadio,
            LinearLayout layoutContainer,
            CardView headerCard,
            TextView alertText,
            RelativeLayout dialogContainer,
            AppCompatButton addButton,
            RelativeLayout listItemLayout,
            TextView emptyText,
            TextView menuText,
            TextView itemText,
            RelativeLayout headerRow,
            CardView footerCard,
            TextView helperText,
            RelativeLayout startButtonRow,
            View loadingView
    ) {
        // Generic fields are assigned first, then the aliases from the same parameters; because
        // the values are the parameters themselves, the order between the two blocks does not
        // change the result.
        super(component, view, variableCount);
        this.titleView = titleView;
        this.iconImage = iconImage;
        this.submitButton = submitButton;
        this.headerLayout = headerLayout;
        this.subtitleView = subtitleView;
        this.contentLayout = contentLayout;
        this.optionOneRadio = optionOneRadio;
        this.frameRoot = frameRoot;
        this.scrollContainer = scrollContainer;
        this.firstEdit = firstEdit;
        this.secondEdit = secondEdit;
        this.thirdEdit = thirdEdit;
        this.fourthEdit = fourthEdit;
        this.fifthEdit = fifthEdit;
        this.sixthEdit = sixthEdit;
        this.seventhEdit = seventhEdit;
        this.footerLayout = footerLayout;
        this.optionTwoRadio = optionTwoRadio;
        this.addButton = addButton;
        this.listItemLayout = listItemLayout;
        this.emptyText = emptyText;
        // In the address form, firstInput (slot 38) arrives as firstEdit, so firstEdit and
        // nameInput are the same EditText, and a listener set through either name applies to it.
        this.backButton = iconImage;
        this.saveButton = submitButton;
        this.deleteButton = emptyText;
        this.clearDuesButton = addButton;
        // The option rows and radio buttons are paired by position: contentLayout and
        // optionOneRadio become maleButton and maleRadio, and footerLayout and optionTwoRadio
        // become femaleButton and femaleRadio.
        this.maleButton = contentLayout;
        this.femaleButton = footerLayout;
        this.maleRadio = optionOneRadio;
        this.femaleRadio = optionTwoRadio;
        this.nameInput = firstEdit;
        this.numberInput = secondEdit;
        this.phoneCodeInput = thirdEdit;
        this.emailInput = fourthEdit;
        this.addressInput = fifthEdit;
        this.gstinInput = sixthEdit;
        this.noteInput = seventhEdit;
        this.countryCodeButton = spinnerRow;
        this.dobField = helperText;
        this.anniversaryField = alertText;
        this.demoNotice = headerCard;
        this.detailsLayout = footerCard;
    }
}
