/*
 * Holds public final references to views of a form layout so calling code can reach each widget
 * without looking it up by id. The subclass constructor supplies every view already cast to its
 * type. This constructor forwards the binding component, root view and field count to
 * ViewDataBinding and keeps a subset of the view arguments as fields. Several fields take an
 * argument with a different name, and one view is reachable through two fields.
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

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;

public abstract class FormSalesCounterBinding extends ViewDataBinding {
    /**
     * Each field is final and assigned once in the constructor, so the references never change for
     * the life of the binding.
     */
    public final TextView headerTitle;
    public final AppCompatImageView backButton;
    public final AppCompatButton saveButton;
    public final ImageView avatarImage;
    public final ImageButton clearButton;
    public final AutoCompleteTextView nameDropdown;
    public final EditText firstNameInput;
    public final EditText lastNameInput;
    public final AutoCompleteTextView cityDropdown;
    public final EditText postalInput;
    public final AutoCompleteTextView stateDropdown;
    public final EditText phoneInput;
    public final EditText emailInput;
    public final AutoCompleteTextView countryDropdown;
    public final TextInputLayout addressLayout;
    public final TextInputLayout cityLayout;
    /**
     * A LinearLayout, filled from the contentLayout argument and not from the FrameLayout argument
     * of the same name.
     */
    public final LinearLayout contentContainer;
    public final View dividerView;
    public final TextView summaryText;
    public final RecyclerView itemsList;
    public final ImageView logoImage;
    public final TextView totalText;
    public final ImageView iconImage;
    public final TextView subtotalText;
    public final CardView summaryCard;
    /**
     * Same object as carBrandImage, because both are assigned from the infoIcon argument.
     */
    public final AppCompatImageView infoIcon;
    public final RelativeLayout footerLayout;
    // The car-rental fields of the payment sheet.
    public final TextView vinScanButton;
    public final TextInputLayout carRentLayout;
    public final AppCompatImageView carBrandImage;
    /**
     * Set from the helperText argument, which the subclass fills from the helper_text slot.
     */
    public final TextView balanceText;

    /**
     * Takes 46 view arguments that the subclass must supply in this exact order. Java checks only
     * the static types, so two TextView arguments swapped in the call would still compile and bind
     * the wrong views.
     */
    protected FormSalesCounterBinding(
            Object component,
            View rootView,
            int id,
            TextView headerTitle,
            TextView subtitleText,
            AppCompatImageView backButton,
            AppCompatButton saveButton,
            CardView avatarCard,
            RelativeLayout avatarLayout,
            ImageView avatarImage,
            TextView clearText,
            ImageButton clearButton,
            FrameLayout contentContainer,
            AutoCompleteTextView nameDropdown,
            EditText firstNameInput,
            EditText lastNameInput,
            AutoCompleteTextView cityDropdown,
            EditText postalInput,
            AutoCompleteTextView stateDropdown,
            EditText phoneInput,
            EditText emailInput,
            AutoCompleteTextView countryDropdown,
            TextInputLayout stateLayout,
            TextInputLayout postalLayout,
            RelativeLayout emailLayout,
            TextInputLayout addressLayout,
            TextInputLayout phoneLayout,
            RelativeLayout phoneContainer,
            TextInputLayout cityLayout,
            TextInputLayout countryLayout,
            TextInputLayout nameLayout,
            TextInputLayout emailInputLayout,
            TextInputLayout extraInputLayout,
            RelativeLayout headerLayout,
            CardView contentCard,
            LinearLayout contentLayout,
            View dividerView,
            TextView summaryText,
            RelativeLayout summaryContent,
            RecyclerView itemsList,
            ImageView logoImage,
            TextView totalText,
            ImageView iconImage,
            TextView helperText,
            TextView subtotalText,
            CardView summaryCard,
            TextView emptyText,
            AppCompatImageView infoIcon,
            RelativeLayout footerLayout) {
        // Lets ViewDataBinding record the component, the root and the field count, which the
        // subclass passes as 0.
        super(component, rootView, id);
        this.headerTitle = headerTitle;
        this.backButton = backButton;
        this.saveButton = saveButton;
        this.avatarImage = avatarImage;
        this.clearButton = clearButton;
        this.nameDropdown = nameDropdown;
        this.firstNameInput = firstNameInput;
        this.lastNameInput = lastNameInput;
        this.cityDropdown = cityDropdown;
        this.postalInput = postalInput;
        this.stateDropdown = stateDropdown;
        this.phoneInput = phoneInput;
        this.emailInput = emailInput;
        this.countryDropdown = countryDropdown;
        this.addressLayout = addressLayout;
        this.cityLayout = cityLayout;
        // The public contentContainer field receives the LinearLayout from contentLayout
        // (content_layout, slot 40 in the subclass).
        this.contentContainer = contentLayout;
        this.dividerView = dividerView;
        this.summaryText = summaryText;
        this.itemsList = itemsList;
        this.logoImage = logoImage;
        this.totalText = totalText;
        this.iconImage = iconImage;
        this.subtotalText = subtotalText;
        this.summaryCard = summaryCard;
        this.infoIcon = infoIcon;
        this.footerLayout = footerLayout;
        // The last four fields reuse arguments under other names: emptyText (slot 34),
        // extraInputLayout (slot 27), infoIcon once more, and helperText (slot 1).
        this.vinScanButton = emptyText;
        this.carRentLayout = extraInputLayout;
        // Assigns the same view already held by infoIcon, so changes made through either field
        // affect one widget.
        this.carBrandImage = infoIcon;
        this.balanceText = helperText;
    }

}
