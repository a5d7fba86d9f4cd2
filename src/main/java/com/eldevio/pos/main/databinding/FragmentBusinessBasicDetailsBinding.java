/*
 * Inflates R.layout.fragment_business_basic_details, or wraps an already inflated view, and
 * resolves eighteen views below its root into final fields. These cover the business name, phone
 * code and number, and country rows, two chip groups, two free-text inputs and three buttons.
 * inflate always ends in bind, which looks each view up in the order the fields are declared and
 * throws at the first id it cannot find. The binding holds references only; it reads no input text
 * or chip selection itself.
 */
package com.eldevio.pos.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.ChipGroup;
import com.eldevio.pos.main.R;

/**
 * Holds the views of R.layout.fragment_business_basic_details.
 */
public final class FragmentBusinessBasicDetailsBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LinearLayout businessNameLayout;

  @NonNull
  public final ImageView businessNameIcon;

  @NonNull
  public final EditText businessNameInput;

  @NonNull
  public final LinearLayout phoneNumberLayout;

  @NonNull
  public final LinearLayout phoneCodeLayout;

  @NonNull
  public final TextView phoneCodeText;

  @NonNull
  public final EditText phoneNumberInput;

  @NonNull
  public final LinearLayout countryLayout;

  @NonNull
  public final ImageView countryIcon;

  @NonNull
  public final TextView countryNameText;

  /**
   * Material ChipGroup instances; the binding only holds them, and selection state lives in the
   * views themselves.
   */
  @NonNull
  public final ChipGroup posBusinessTypeChips;

  @NonNull
  public final ChipGroup restoBusinessTypeChips;

  @NonNull
  public final EditText otherBusinessTypeInput;

  @NonNull
  public final EditText otherBusinessDetailsInput;

  /**
   * Three Button fields in a row, distinguished only by id; bind resolves each by its own id, so
   * their order here carries no meaning beyond matching the constructor.
   */
  @NonNull
  public final Button continueButton;

  @NonNull
  public final Button existingBusinessButton;

  @NonNull
  public final Button logoutButton;

  /**
   * Purely positional assignment with no checks. Several neighbours share a type (the two
   * ChipGroups, the two trailing EditTexts, the three Buttons), so a swapped argument compiles and
   * silently binds the wrong view.
   */
  public FragmentBusinessBasicDetailsBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout contentLayout, @NonNull LinearLayout businessNameLayout, @NonNull ImageView businessNameIcon, @NonNull EditText businessNameInput, @NonNull LinearLayout phoneNumberLayout, @NonNull LinearLayout phoneCodeLayout, @NonNull TextView phoneCodeText, @NonNull EditText phoneNumberInput, @NonNull LinearLayout countryLayout, @NonNull ImageView countryIcon, @NonNull TextView countryNameText, @NonNull ChipGroup posBusinessTypeChips, @NonNull ChipGroup restoBusinessTypeChips, @NonNull EditText otherBusinessTypeInput, @NonNull EditText otherBusinessDetailsInput, @NonNull Button continueButton, @NonNull Button existingBusinessButton, @NonNull Button logoutButton) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.businessNameLayout = businessNameLayout;
    this.businessNameIcon = businessNameIcon;
    this.businessNameInput = businessNameInput;
    this.phoneNumberLayout = phoneNumberLayout;
    this.phoneCodeLayout = phoneCodeLayout;
    this.phoneCodeText = phoneCodeText;
    this.phoneNumberInput = phoneNumberInput;
    this.countryLayout = countryLayout;
    this.countryIcon = countryIcon;
    this.countryNameText = countryNameText;
    this.posBusinessTypeChips = posBusinessTypeChips;
    this.restoBusinessTypeChips = restoBusinessTypeChips;
    this.otherBusinessTypeInput = otherBusinessTypeInput;
    this.otherBusinessDetailsInput = otherBusinessDetailsInput;
    this.continueButton = continueButton;
    this.existingBusinessButton = existingBusinessButton;
    this.logoutButton = logoutButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // The same object handed to bind, so every field refers to a view inside it.
    return rootView;
  }

  @NonNull
  public static FragmentBusinessBasicDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root's XML layout parameters are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBusinessBasicDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached; the parent only supplies layout parameters, and the addView
    // below attaches when asked. That step needs a non-null parent, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_business_basic_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBusinessBasicDetailsBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup jump straight to the error path with id still
    // naming the view that failed. Lookups stop at the first failure, so at most one absent view
    // is ever reported.
    missingId: {
      id = R.id.contentLayout;
      // Searches below rootView, not rootView itself, and casts to LinearLayout on assignment. A
      // matching id on another view type throws ClassCastException rather than breaking.
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.businessNameLayout;
      LinearLayout businessNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (businessNameLayout == null) {
        break missingId;
      }

      id = R.id.businessNameIcon;
      ImageView businessNameIcon = ViewBindings.findChildViewById(rootView, id);
      if (businessNameIcon == null) {
        break missingId;
      }

      id = R.id.businessNameInput;
      EditText businessNameInput = ViewBindings.findChildViewById(rootView, id);
      if (businessNameInput == null) {
        break missingId;
      }

      id = R.id.phoneNumberLayout;
      LinearLayout phoneNumberLayout = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberLayout == null) {
        break missingId;
      }

      id = R.id.phoneCodeLayout;
      LinearLayout phoneCodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (phoneCodeLayout == null) {
        break missingId;
      }

      id = R.id.phoneCodeText;
      TextView phoneCodeText = ViewBindings.findChildViewById(rootView, id);
      if (phoneCodeText == null) {
        break missingId;
      }

      id = R.id.phoneNumberInput;
      EditText phoneNumberInput = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberInput == null) {
        break missingId;
      }

      id = R.id.countryLayout;
      LinearLayout countryLayout = ViewBindings.findChildViewById(rootView, id);
      if (countryLayout == null) {
        break missingId;
      }

      id = R.id.countryIcon;
      ImageView countryIcon = ViewBindings.findChildViewById(rootView, id);
      if (countryIcon == null) {
        break missingId;
      }

      id = R.id.countryNameText;
      TextView countryNameText = ViewBindings.findChildViewById(rootView, id);
      if (countryNameText == null) {
        break missingId;
      }

      id = R.id.posBusinessTypeChips;
      // Needs a ChipGroup under this id; any other view type fails the cast with
      // ClassCastException instead of the missing-view path.
      ChipGroup posBusinessTypeChips = ViewBindings.findChildViewById(rootView, id);
      if (posBusinessTypeChips == null) {
        break missingId;
      }

      id = R.id.restoBusinessTypeChips;
      ChipGroup restoBusinessTypeChips = ViewBindings.findChildViewById(rootView, id);
      if (restoBusinessTypeChips == null) {
        break missingId;
      }

      id = R.id.otherBusinessTypeInput;
      EditText otherBusinessTypeInput = ViewBindings.findChildViewById(rootView, id);
      if (otherBusinessTypeInput == null) {
        break missingId;
      }

      id = R.id.otherBusinessDetailsInput;
      EditText otherBusinessDetailsInput = ViewBindings.findChildViewById(rootView, id);
      if (otherBusinessDetailsInput == null) {
        break missingId;
      }

      id = R.id.continueButton;
      Button continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.existingBusinessButton;
      Button existingBusinessButton = ViewBindings.findChildViewById(rootView, id);
      if (existingBusinessButton == null) {
        break missingId;
      }

      id = R.id.logoutButton;
      Button logoutButton = ViewBindings.findChildViewById(rootView, id);
      if (logoutButton == null) {
        break missingId;
      }

      // Reached only after all eighteen lookups succeed; the root must be a FrameLayout for this
      // cast.
      return new FragmentBusinessBasicDetailsBinding((FrameLayout) rootView, contentLayout, businessNameLayout, businessNameIcon, businessNameInput, phoneNumberLayout, phoneCodeLayout, phoneCodeText, phoneNumberInput, countryLayout, countryIcon, countryNameText, posBusinessTypeChips, restoBusinessTypeChips, otherBusinessTypeInput, otherBusinessDetailsInput, continueButton, existingBusinessButton, logoutButton);
    }
    // Example: if restoBusinessTypeChips is absent but everything before it exists, eleven lookups
    // plus posBusinessTypeChips succeed, id stays R.id.restoBusinessTypeChips, and the thrown
    // message names that resource. The two inputs and the buttons after it are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
