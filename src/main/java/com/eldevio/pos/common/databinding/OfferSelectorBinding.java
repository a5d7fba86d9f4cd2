/*
 * Binds the views of the offer selector layout. inflate adds the layout under the given parent and
 * then binds from that parent, while bind looks up each required child by id and stops at the
 * first one it cannot find. The fields hold the found views, and root is whatever view bind was
 * given. Twelve children are required; if any is absent, bind throws instead of returning a partly
 * filled binding.
 */
package com.eldevio.pos.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eldevio.pos.common.R;
import com.eldevio.pos.common.ui.ZEditView;

public final class OfferSelectorBinding implements ViewBinding {
  /**
   * This is the view passed to bind. After inflate, that is the parent the layout was attached to,
   * not the layout's own top view.
   */
  @NonNull
  public final View root;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final LinearLayout discountContainer;

  @NonNull
  public final ZEditView percentageInput;

  @NonNull
  public final RadioButton discountOption;

  @NonNull
  public final RelativeLayout freeContainer;

  @NonNull
  public final ZEditView priceInput;

  @NonNull
  public final RadioButton freeOption;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView discountText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final LinearLayout optionsLayout;

  /**
   * The parameters come in the order bind finds the views, which differs from the field order.
   * Each one is stored in the field of the same name.
   */
  public OfferSelectorBinding(@NonNull View root, @NonNull CardView cardView,
      @NonNull LinearLayout discountContainer, @NonNull ZEditView percentageInput,
      @NonNull ZEditView priceInput, @NonNull RadioButton discountOption,
      @NonNull RadioButton freeOption, @NonNull LinearLayout optionsLayout,
      @NonNull TextView titleText, @NonNull TextView descriptionText,
      @NonNull TextView priceText, @NonNull TextView discountText,
      @NonNull RelativeLayout freeContainer) {
    this.root = root;
    this.cardView = cardView;
    this.discountContainer = discountContainer;
    this.percentageInput = percentageInput;
    this.discountOption = discountOption;
    this.freeContainer = freeContainer;
    this.priceInput = priceInput;
    this.freeOption = freeOption;
    this.descriptionText = descriptionText;
    this.discountText = discountText;
    this.priceText = priceText;
    this.titleText = titleText;
    this.optionsLayout = optionsLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static OfferSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with a NullPointerException naming "parent", before anything is
    // inflated, whatever the annotation promises.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout to parent, so the new views become parent's
    // descendants and bind can search parent for them.
    inflater.inflate(R.layout.q0, parent);
    return bind(parent);
  }

  @NonNull
  public static OfferSelectorBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so that after a break it still names the view that
    // was missing.
    int id;
    // Any lookup that returns null breaks out of this labeled block and skips the constructor
    // call. The return inside is reached only when all twelve views are found.
    missingId: {
      id = R.id.y;
      // The search covers the views under rootView, not rootView itself.
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.U;
      LinearLayout discountContainer = ViewBindings.findChildViewById(rootView, id);
      if (discountContainer == null) {
        break missingId;
      }

      id = R.id.G1;
      ZEditView percentageInput = ViewBindings.findChildViewById(rootView, id);
      if (percentageInput == null) {
        break missingId;
      }

      id = R.id.O1;
      ZEditView priceInput = ViewBindings.findChildViewById(rootView, id);
      if (priceInput == null) {
        break missingId;
      }

      id = R.id.U1;
      RadioButton discountOption = ViewBindings.findChildViewById(rootView, id);
      if (discountOption == null) {
        break missingId;
      }

      id = R.id.V1;
      RadioButton freeOption = ViewBindings.findChildViewById(rootView, id);
      if (freeOption == null) {
        break missingId;
      }

      id = R.id.Z1;
      LinearLayout optionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (optionsLayout == null) {
        break missingId;
      }

      id = R.id.Y2;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.P2;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.Q2;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.g3;
      TextView discountText = ViewBindings.findChildViewById(rootView, id);
      if (discountText == null) {
        break missingId;
      }

      id = R.id.v3;
      RelativeLayout freeContainer = ViewBindings.findChildViewById(rootView, id);
      if (freeContainer == null) {
        break missingId;
      }

      // Only reached when every lookup above succeeded, so no argument is null.
      return new OfferSelectorBinding(rootView, cardView, discountContainer, percentageInput, priceInput,
          discountOption, freeOption, optionsLayout, titleText, descriptionText, priceText,
          discountText, freeContainer);
    }
    // getResourceName turns the numeric id into its resource name for the message. For example, if
    // the title view is absent, id still holds R.id.Y2 and the exception names that resource.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
