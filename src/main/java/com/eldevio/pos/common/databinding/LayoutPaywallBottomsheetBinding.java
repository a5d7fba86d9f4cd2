/*
 * Binds the paywall bottom sheet, a CardView root containing a banner, a title, a crown icon, a
 * close icon and two plan buttons. bind finds seven children by ID in order and stops at the first
 * missing one, while the card view itself is taken from the root rather than searched for. The
 * resulting object holds the same CardView in both root and cardView.
 */
package com.eldevio.pos.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eldevio.pos.common.R;
import com.eldevio.pos.common.ui.SubscriptionPageTopBannerView;

public final class LayoutPaywallBottomsheetBinding implements ViewBinding {
  @NonNull
  public final CardView root;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final SubscriptionPageTopBannerView bannerView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final ImageView crownIcon;

  @NonNull
  public final AppCompatButton monthlyButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final AppCompatButton yearlyButton;

  /**
   * The parameter order (contentLayout, monthlyButton, yearlyButton, and so on) differs from the
   * field order, and bind relies on this order when it constructs the binding.
   */
  public LayoutPaywallBottomsheetBinding(@NonNull CardView root,
      @NonNull LinearLayout contentLayout, @NonNull AppCompatButton monthlyButton,
      @NonNull AppCompatButton yearlyButton, @NonNull ImageView crownIcon,
      @NonNull ImageView closeIcon, @NonNull SubscriptionPageTopBannerView bannerView,
      @NonNull CardView cardView, @NonNull TextView titleText) {
    this.root = root;
    this.cardView = cardView;
    this.bannerView = bannerView;
    this.contentLayout = contentLayout;
    this.closeIcon = closeIcon;
    this.crownIcon = crownIcon;
    this.monthlyButton = monthlyButton;
    this.titleText = titleText;
    this.yearlyButton = yearlyButton;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return root;
  }

  @NonNull
  public static LayoutPaywallBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so the parent only supplies layout parameters; a true
    // flag adds the view afterward and needs a non-null parent.
    View root = inflater.inflate(R.layout.a0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPaywallBottomsheetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.n;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.o;
      AppCompatButton monthlyButton = ViewBindings.findChildViewById(rootView, id);
      if (monthlyButton == null) {
        break missingId;
      }

      id = R.id.p;
      AppCompatButton yearlyButton = ViewBindings.findChildViewById(rootView, id);
      if (yearlyButton == null) {
        break missingId;
      }

      id = R.id.Z0;
      ImageView crownIcon = ViewBindings.findChildViewById(rootView, id);
      if (crownIcon == null) {
        break missingId;
      }

      id = R.id.c1;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.L1;
      SubscriptionPageTopBannerView bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      // The root itself serves as cardView with no lookup or null check, so this step cannot break
      // to the exception; a root that is not a CardView throws ClassCastException here instead.
      CardView cardView = (CardView) rootView;

      id = R.id.o3;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new LayoutPaywallBottomsheetBinding((CardView) rootView, contentLayout, monthlyButton,
          yearlyButton, crownIcon, closeIcon, bannerView, cardView, titleText);
    }
    // id holds the last attempted ID, e.g. R.id.o3 when titleText was the one not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
