/*
 * Inflates R.layout.create_item, or wraps an already inflated view, and resolves the thirteen
 * views below its root into final fields. These are an icon and input each for item name, category
 * and price, the unit and weight option rows with their backgrounds, a save button and a progress
 * bar. Both inflate overloads end in bind, which checks each view in declaration order and throws
 * naming the first absent id. Once built, the binding never searches the tree again; the fields
 * point at the same view objects for its whole life.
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
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eldevio.pos.main.R;

/**
 * Holds the views of R.layout.create_item.
 */
public final class CreateItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ImageView itemNameIcon;

  @NonNull
  public final EditText itemNameInput;

  @NonNull
  public final ImageView categoryIcon;

  @NonNull
  public final EditText categoryInput;

  @NonNull
  public final ImageView priceIcon;

  @NonNull
  public final EditText priceInput;

  @NonNull
  public final LinearLayout unitOption;

  @NonNull
  public final LinearLayout unitOptionBackground;

  @NonNull
  public final LinearLayout weightOption;

  @NonNull
  public final LinearLayout weightOptionBackground;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final ProgressBar progress;

  /**
   * No lookups or checks here; bind verifies presence first. The order is positional, so swapping
   * same-typed arguments, for example priceInput and categoryInput or the two option backgrounds,
   * compiles but wires the wrong view.
   */
  public CreateItemBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout contentLayout, @NonNull ImageView itemNameIcon, @NonNull EditText itemNameInput, @NonNull ImageView categoryIcon, @NonNull EditText categoryInput, @NonNull ImageView priceIcon, @NonNull EditText priceInput, @NonNull LinearLayout unitOption, @NonNull LinearLayout unitOptionBackground, @NonNull LinearLayout weightOption, @NonNull LinearLayout weightOptionBackground, @NonNull Button saveButton, @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.itemNameIcon = itemNameIcon;
    this.itemNameInput = itemNameInput;
    this.categoryIcon = categoryIcon;
    this.categoryInput = categoryInput;
    this.priceIcon = priceIcon;
    this.priceInput = priceInput;
    this.unitOption = unitOption;
    this.unitOptionBackground = unitOptionBackground;
    this.weightOption = weightOption;
    this.weightOptionBackground = weightOptionBackground;
    this.saveButton = saveButton;
    this.progress = progress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the view bind was given, typed as FrameLayout because bind casts it.
    return rootView;
  }

  @NonNull
  public static CreateItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root's layout parameters from the XML are dropped rather than resolved
    // against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreateItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater: the parent only shapes layout parameters, and
    // the addView below does the attaching, which needs a non-null parent.
    View root = inflater.inflate(R.layout.create_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreateItemBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so breaking out leaves id on the first view not found.
    // Nothing after that view is searched.
    missingId: {
      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.itemNameIcon;
      ImageView itemNameIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemNameIcon == null) {
        break missingId;
      }

      id = R.id.itemNameInput;
      // The assignment casts the found view to EditText. An id present on a different view type
      // raises ClassCastException here, not the NullPointerException below.
      EditText itemNameInput = ViewBindings.findChildViewById(rootView, id);
      if (itemNameInput == null) {
        break missingId;
      }

      id = R.id.categoryIcon;
      ImageView categoryIcon = ViewBindings.findChildViewById(rootView, id);
      if (categoryIcon == null) {
        break missingId;
      }

      id = R.id.categoryInput;
      EditText categoryInput = ViewBindings.findChildViewById(rootView, id);
      if (categoryInput == null) {
        break missingId;
      }

      id = R.id.priceIcon;
      ImageView priceIcon = ViewBindings.findChildViewById(rootView, id);
      if (priceIcon == null) {
        break missingId;
      }

      id = R.id.priceInput;
      EditText priceInput = ViewBindings.findChildViewById(rootView, id);
      if (priceInput == null) {
        break missingId;
      }

      id = R.id.unitOption;
      LinearLayout unitOption = ViewBindings.findChildViewById(rootView, id);
      if (unitOption == null) {
        break missingId;
      }

      id = R.id.unitOptionBackground;
      LinearLayout unitOptionBackground = ViewBindings.findChildViewById(rootView, id);
      if (unitOptionBackground == null) {
        break missingId;
      }

      id = R.id.weightOption;
      LinearLayout weightOption = ViewBindings.findChildViewById(rootView, id);
      if (weightOption == null) {
        break missingId;
      }

      id = R.id.weightOptionBackground;
      LinearLayout weightOptionBackground = ViewBindings.findChildViewById(rootView, id);
      if (weightOptionBackground == null) {
        break missingId;
      }

      id = R.id.saveButton;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // All thirteen lookups succeeded; the root must also be a FrameLayout for this cast to pass.
      return new CreateItemBinding((FrameLayout) rootView, contentLayout, itemNameIcon, itemNameInput, categoryIcon, categoryInput, priceIcon, priceInput, unitOption, unitOptionBackground, weightOption, weightOptionBackground, saveButton, progress);
    }
    // Example: in a layout without weightOptionBackground, the lookups through weightOption
    // succeed, then id = R.id.weightOptionBackground is left set and named in the message.
    // saveButton and progress are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
