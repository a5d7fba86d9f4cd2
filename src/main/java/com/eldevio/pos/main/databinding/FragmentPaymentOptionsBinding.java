/*
 * Wraps the fragment_payment_options_home layout, which is the resource inflated here even though
 * the class has a different name. It exposes the FrameLayout root and fifteen descendants as final
 * typed fields, including a nested FrameLayout overlay and a SuccessAnimationView. Either inflate
 * overload ends in bind, which resolves the IDs in declaration order and builds the instance only
 * when every one is present. The first absent ID is reported through a NullPointerException.
 */
package com.eldevio.pos.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eldevio.pos.main.R;
import com.eldevio.pos.main.view.SuccessAnimationView;

/**
 * Holds the views of R.layout.fragment_payment_options_home.
 */
public final class FragmentPaymentOptionsBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Typed as plain View, so bind accepts any view class under this ID, and callers must cast to
   * use anything more specific.
   */
  @NonNull
  public final View backgroundView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView hintView;

  @NonNull
  public final TextView cashOption;

  @NonNull
  public final TextView cardsOption;

  @NonNull
  public final TextView upiOption;

  @NonNull
  public final TextView storeCreditOption;

  @NonNull
  public final LinearLayout otherOptionFirst;

  @NonNull
  public final ImageView paymentIconFirst;

  @NonNull
  public final ImageView paymentIconSecond;

  @NonNull
  public final LinearLayout otherOptionSecond;

  @NonNull
  public final ImageView paymentIconThird;

  /**
   * A FrameLayout nested inside the root and distinct from rootView. The root cast in bind applies
   * only to the view passed in, not to this one.
   */
  @NonNull
  public final FrameLayout successOverlay;

  @NonNull
  public final TextView processingView;

  /**
   * The view under this ID must be a SuccessAnimationView or a subclass of it; any other class
   * fails with ClassCastException during bind.
   */
  @NonNull
  public final SuccessAnimationView successAnimationView;

  /**
   * Each field is final and assigned once here, so a binding points at the same views for its
   * whole lifetime.
   */
  public FragmentPaymentOptionsBinding(@NonNull FrameLayout rootView, @NonNull View backgroundView, @NonNull LinearLayout contentLayout, @NonNull TextView hintView, @NonNull TextView cashOption, @NonNull TextView cardsOption, @NonNull TextView upiOption, @NonNull TextView storeCreditOption, @NonNull LinearLayout otherOptionFirst, @NonNull ImageView paymentIconFirst, @NonNull ImageView paymentIconSecond, @NonNull LinearLayout otherOptionSecond, @NonNull ImageView paymentIconThird, @NonNull FrameLayout successOverlay, @NonNull TextView processingView, @NonNull SuccessAnimationView successAnimationView) {
    this.rootView = rootView;
    this.backgroundView = backgroundView;
    this.contentLayout = contentLayout;
    this.hintView = hintView;
    this.cashOption = cashOption;
    this.cardsOption = cardsOption;
    this.upiOption = upiOption;
    this.storeCreditOption = storeCreditOption;
    this.otherOptionFirst = otherOptionFirst;
    this.paymentIconFirst = paymentIconFirst;
    this.paymentIconSecond = paymentIconSecond;
    this.otherOptionSecond = otherOptionSecond;
    this.paymentIconThird = paymentIconThird;
    this.successOverlay = successOverlay;
    this.processingView = processingView;
    this.successAnimationView = successAnimationView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root's layout attributes produce no LayoutParams until it is
   * added to a container.
   */
  @NonNull
  public static FragmentPaymentOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaymentOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the root itself rather than parent, which
    // is what bind must receive; parent still supplies the LayoutParams.
    View root = inflater.inflate(R.layout.fragment_payment_options_home, parent, false);
    if (attachToParent) {
      // parent must be non-null on this path.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaymentOptionsBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id holding that lookup's ID.
    missingId: {
      // backgroundView is checked first. For example, if it alone were missing, the message would
      // name backgroundView and none of the fourteen later IDs would be searched.
      id = R.id.backgroundView;
      View backgroundView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.hintView;
      TextView hintView = ViewBindings.findChildViewById(rootView, id);
      if (hintView == null) {
        break missingId;
      }

      id = R.id.cashOption;
      TextView cashOption = ViewBindings.findChildViewById(rootView, id);
      if (cashOption == null) {
        break missingId;
      }

      id = R.id.cardsOption;
      TextView cardsOption = ViewBindings.findChildViewById(rootView, id);
      if (cardsOption == null) {
        break missingId;
      }

      id = R.id.upiOption;
      TextView upiOption = ViewBindings.findChildViewById(rootView, id);
      if (upiOption == null) {
        break missingId;
      }

      id = R.id.storeCreditOption;
      TextView storeCreditOption = ViewBindings.findChildViewById(rootView, id);
      if (storeCreditOption == null) {
        break missingId;
      }

      id = R.id.otherOptionFirst;
      LinearLayout otherOptionFirst = ViewBindings.findChildViewById(rootView, id);
      if (otherOptionFirst == null) {
        break missingId;
      }

      id = R.id.paymentIconFirst;
      ImageView paymentIconFirst = ViewBindings.findChildViewById(rootView, id);
      if (paymentIconFirst == null) {
        break missingId;
      }

      id = R.id.paymentIconSecond;
      ImageView paymentIconSecond = ViewBindings.findChildViewById(rootView, id);
      if (paymentIconSecond == null) {
        break missingId;
      }

      id = R.id.otherOptionSecond;
      LinearLayout otherOptionSecond = ViewBindings.findChildViewById(rootView, id);
      if (otherOptionSecond == null) {
        break missingId;
      }

      id = R.id.paymentIconThird;
      ImageView paymentIconThird = ViewBindings.findChildViewById(rootView, id);
      if (paymentIconThird == null) {
        break missingId;
      }

      id = R.id.successOverlay;
      FrameLayout successOverlay = ViewBindings.findChildViewById(rootView, id);
      if (successOverlay == null) {
        break missingId;
      }

      id = R.id.processingView;
      TextView processingView = ViewBindings.findChildViewById(rootView, id);
      if (processingView == null) {
        break missingId;
      }

      // Last lookup; control reaches the constructor call only after it succeeds.
      id = R.id.successAnimationView;
      SuccessAnimationView successAnimationView = ViewBindings.findChildViewById(rootView, id);
      if (successAnimationView == null) {
        break missingId;
      }

      // rootView must itself be a FrameLayout, or this cast throws ClassCastException.
      return new FragmentPaymentOptionsBinding((FrameLayout) rootView, backgroundView, contentLayout, hintView, cashOption, cardsOption, upiOption, storeCreditOption, otherOptionFirst, paymentIconFirst, paymentIconSecond, otherOptionSecond, paymentIconThird, successOverlay, processingView, successAnimationView);
    }
    // Converts the failing ID to a package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
