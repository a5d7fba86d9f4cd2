/*
 * Inflates R.layout.fragment_mini_inventory, or wraps an already inflated view, and resolves
 * twenty-one views below its root into final fields. These are an items container, an add-item
 * view, five image and price-button pairs, four dummyItem layouts, one name text and quantity
 * badge, and checkout and onboarding buttons. bind checks them one by one in declaration order and
 * throws naming the first id not found. After construction the fields never change, so callers can
 * hold the binding for the view's lifetime.
 */
package com.eldevio.pos.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.appcompat.widget.AppCompatButton;
import com.eldevio.pos.main.R;

/**
 * Holds the views of R.layout.fragment_mini_inventory.
 */
public final class FragmentMiniInventoryBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout itemsContainer;

  @NonNull
  public final LinearLayout addItemView;

  @NonNull
  public final ImageView itemImage1;

  /**
   * Only the first image and price pair has a name text and a quantity badge and text; pairs 2 to
   * 5 have just an image and a price button.
   */
  @NonNull
  public final TextView itemNameText;

  /**
   * Declared as AppCompatButton, so the view under this id must be an AppCompatButton or the cast
   * in bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatButton priceButton1;

  @NonNull
  public final LinearLayout quantityBadge;

  @NonNull
  public final TextView quantityText;

  /**
   * dummyItem1 to dummyItem4 are separate LinearLayout fields; the binding only resolves them and
   * never touches their contents.
   */
  @NonNull
  public final LinearLayout dummyItem1;

  @NonNull
  public final ImageView itemImage2;

  @NonNull
  public final AppCompatButton priceButton2;

  @NonNull
  public final LinearLayout dummyItem2;

  @NonNull
  public final ImageView itemImage3;

  @NonNull
  public final AppCompatButton priceButton3;

  @NonNull
  public final LinearLayout dummyItem3;

  @NonNull
  public final ImageView itemImage4;

  @NonNull
  public final AppCompatButton priceButton4;

  @NonNull
  public final LinearLayout dummyItem4;

  @NonNull
  public final ImageView itemImage5;

  @NonNull
  public final AppCompatButton priceButton5;

  @NonNull
  public final AppCompatButton checkoutButton;

  /**
   * The one plain Button here; every other button field is an AppCompatButton, and each is cast to
   * its declared type in bind.
   */
  @NonNull
  public final Button onboardingButton;

  /**
   * Positional assignment only. Many neighbours share a type (the five ImageViews, the six
   * AppCompatButtons, the LinearLayouts), so a swapped argument compiles but wires the wrong view.
   */
  public FragmentMiniInventoryBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout itemsContainer, @NonNull LinearLayout addItemView, @NonNull ImageView itemImage1, @NonNull TextView itemNameText, @NonNull AppCompatButton priceButton1, @NonNull LinearLayout quantityBadge, @NonNull TextView quantityText, @NonNull LinearLayout dummyItem1, @NonNull ImageView itemImage2, @NonNull AppCompatButton priceButton2, @NonNull LinearLayout dummyItem2, @NonNull ImageView itemImage3, @NonNull AppCompatButton priceButton3, @NonNull LinearLayout dummyItem3, @NonNull ImageView itemImage4, @NonNull AppCompatButton priceButton4, @NonNull LinearLayout dummyItem4, @NonNull ImageView itemImage5, @NonNull AppCompatButton priceButton5, @NonNull AppCompatButton checkoutButton, @NonNull Button onboardingButton) {
    this.rootView = rootView;
    this.itemsContainer = itemsContainer;
    this.addItemView = addItemView;
    this.itemImage1 = itemImage1;
    this.itemNameText = itemNameText;
    this.priceButton1 = priceButton1;
    this.quantityBadge = quantityBadge;
    this.quantityText = quantityText;
    this.dummyItem1 = dummyItem1;
    this.itemImage2 = itemImage2;
    this.priceButton2 = priceButton2;
    this.dummyItem2 = dummyItem2;
    this.itemImage3 = itemImage3;
    this.priceButton3 = priceButton3;
    this.dummyItem3 = dummyItem3;
    this.itemImage4 = itemImage4;
    this.priceButton4 = priceButton4;
    this.dummyItem4 = dummyItem4;
    this.itemImage5 = itemImage5;
    this.priceButton5 = priceButton5;
    this.checkoutButton = checkoutButton;
    this.onboardingButton = onboardingButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // The object bind received, so every field lies inside it.
    return rootView;
  }

  @NonNull
  public static FragmentMiniInventoryBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root's layout parameters from the XML are not resolved against a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMiniInventoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached; the parent only shapes layout parameters. attachToParent true
    // then adds the root below, which throws NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.fragment_mini_inventory, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMiniInventoryBinding bind(@NonNull View rootView) {
    int id;
    // Each step records id before searching, so breaking out leaves id on the first view not
    // found. Later views are not searched, so only that one id is reported.
    missingId: {
      id = R.id.itemsContainer;
      // Searches below rootView, not the root itself, and casts to LinearLayout on assignment. An
      // id present on another view type throws ClassCastException instead of taking the break.
      LinearLayout itemsContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemsContainer == null) {
        break missingId;
      }

      id = R.id.addItemView;
      LinearLayout addItemView = ViewBindings.findChildViewById(rootView, id);
      if (addItemView == null) {
        break missingId;
      }

      id = R.id.itemImage1;
      ImageView itemImage1 = ViewBindings.findChildViewById(rootView, id);
      if (itemImage1 == null) {
        break missingId;
      }

      id = R.id.itemNameText;
      TextView itemNameText = ViewBindings.findChildViewById(rootView, id);
      if (itemNameText == null) {
        break missingId;
      }

      id = R.id.priceButton1;
      // The lookup's type comes from the assignment, so here the found view must be an
      // AppCompatButton; each later priceButton lookup works the same way.
      AppCompatButton priceButton1 = ViewBindings.findChildViewById(rootView, id);
      if (priceButton1 == null) {
        break missingId;
      }

      id = R.id.quantityBadge;
      LinearLayout quantityBadge = ViewBindings.findChildViewById(rootView, id);
      if (quantityBadge == null) {
        break missingId;
      }

      id = R.id.quantityText;
      TextView quantityText = ViewBindings.findChildViewById(rootView, id);
      if (quantityText == null) {
        break missingId;
      }

      // Checked after the first pair's quantity views, following the declaration order; the
      // lookups alternate image, price button and dummy layout for pairs 2 to 4.
      id = R.id.dummyItem1;
      LinearLayout dummyItem1 = ViewBindings.findChildViewById(rootView, id);
      if (dummyItem1 == null) {
        break missingId;
      }

      id = R.id.itemImage2;
      ImageView itemImage2 = ViewBindings.findChildViewById(rootView, id);
      if (itemImage2 == null) {
        break missingId;
      }

      id = R.id.priceButton2;
      AppCompatButton priceButton2 = ViewBindings.findChildViewById(rootView, id);
      if (priceButton2 == null) {
        break missingId;
      }

      id = R.id.dummyItem2;
      LinearLayout dummyItem2 = ViewBindings.findChildViewById(rootView, id);
      if (dummyItem2 == null) {
        break missingId;
      }

      id = R.id.itemImage3;
      ImageView itemImage3 = ViewBindings.findChildViewById(rootView, id);
      if (itemImage3 == null) {
        break missingId;
      }

      id = R.id.priceButton3;
      AppCompatButton priceButton3 = ViewBindings.findChildViewById(rootView, id);
      if (priceButton3 == null) {
        break missingId;
      }

      id = R.id.dummyItem3;
      LinearLayout dummyItem3 = ViewBindings.findChildViewById(rootView, id);
      if (dummyItem3 == null) {
        break missingId;
      }

      id = R.id.itemImage4;
      ImageView itemImage4 = ViewBindings.findChildViewById(rootView, id);
      if (itemImage4 == null) {
        break missingId;
      }

      id = R.id.priceButton4;
      AppCompatButton priceButton4 = ViewBindings.findChildViewById(rootView, id);
      if (priceButton4 == null) {
        break missingId;
      }

      id = R.id.dummyItem4;
      LinearLayout dummyItem4 = ViewBindings.findChildViewById(rootView, id);
      if (dummyItem4 == null) {
        break missingId;
      }

      id = R.id.itemImage5;
      ImageView itemImage5 = ViewBindings.findChildViewById(rootView, id);
      if (itemImage5 == null) {
        break missingId;
      }

      id = R.id.priceButton5;
      AppCompatButton priceButton5 = ViewBindings.findChildViewById(rootView, id);
      if (priceButton5 == null) {
        break missingId;
      }

      id = R.id.checkoutButton;
      // Also an AppCompatButton, unlike onboardingButton below, which only needs to be a Button.
      AppCompatButton checkoutButton = ViewBindings.findChildViewById(rootView, id);
      if (checkoutButton == null) {
        break missingId;
      }

      id = R.id.onboardingButton;
      Button onboardingButton = ViewBindings.findChildViewById(rootView, id);
      if (onboardingButton == null) {
        break missingId;
      }

      // Reached only after all twenty-one lookups succeed; the root must be a FrameLayout for this
      // cast.
      return new FragmentMiniInventoryBinding((FrameLayout) rootView, itemsContainer, addItemView, itemImage1, itemNameText, priceButton1, quantityBadge, quantityText, dummyItem1, itemImage2, priceButton2, dummyItem2, itemImage3, priceButton3, dummyItem3, itemImage4, priceButton4, dummyItem4, itemImage5, priceButton5, checkoutButton, onboardingButton);
    }
    // Example: if itemImage3 is absent while everything before it exists, the eleven earlier
    // lookups succeed and id stays R.id.itemImage3. The message names that id, and the ten views
    // after it are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
