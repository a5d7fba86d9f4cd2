/*
 * Binds the inventory health card, a LinearLayout root whose subtree holds a card, nested layouts,
 * a circular progress bar, five icons and eight text views. inflate creates the tree and hands it
 * to bind, which searches for twenty-three required children one after another and builds the
 * binding only if every search succeeds. The first missing child ends the search and is reported
 * by its resource name in a NullPointerException, so the order of lookups decides which ID a
 * broken layout reports.
 */
package com.eldevio.pos.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eldevio.pos.common.R;
import com.eldevio.pos.common.ui.RoundedCircularProgressBar;

public final class ViewInventoryHealthCardBinding implements ViewBinding {
  /**
   * Same object as the rootView given to bind, cast to LinearLayout; getRoot returns it.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ConstraintLayout detailsLayout;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final GridLayout gridLayout;

  @NonNull
  public final LinearLayout healthLayout;

  @NonNull
  public final LinearLayout legendLayout;

  @NonNull
  public final RoundedCircularProgressBar progressBar;

  @NonNull
  public final ConstraintLayout summaryLayout;

  @NonNull
  public final TextView totalText;

  @NonNull
  public final ImageView trendIcon;

  @NonNull
  public final ImageView warningIcon;

  @NonNull
  public final TextView percentText;

  @NonNull
  public final ImageView alertIcon;

  @NonNull
  public final ImageView checkIcon;

  @NonNull
  public final TextView countText;

  @NonNull
  public final ImageView infoIcon;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final LinearLayout lowStockLayout;

  @NonNull
  public final LinearLayout outOfStockLayout;

  @NonNull
  public final LinearLayout statsLayout;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView valueText;

  /**
   * Twenty-four views come in by position, in an order unlike the field order; bind passes them in
   * exactly this order, so reordering one side without the other wires the wrong views, often with
   * no compile error since many share a type.
   */
  public ViewInventoryHealthCardBinding(@NonNull LinearLayout root, @NonNull CardView cardView,
      @NonNull ConstraintLayout detailsLayout, @NonNull LinearLayout statsLayout,
      @NonNull GridLayout gridLayout, @NonNull LinearLayout lowStockLayout,
      @NonNull LinearLayout outOfStockLayout, @NonNull ImageView trendIcon,
      @NonNull ImageView warningIcon, @NonNull ImageView alertIcon, @NonNull ImageView checkIcon,
      @NonNull ImageView infoIcon, @NonNull LinearLayout healthLayout,
      @NonNull RoundedCircularProgressBar progressBar, @NonNull ConstraintLayout summaryLayout,
      @NonNull LinearLayout legendLayout, @NonNull TextView percentText,
      @NonNull TextView labelText, @NonNull TextView countText, @NonNull TextView valueText,
      @NonNull TextView totalText, @NonNull TextView statusText, @NonNull TextView subtitleText,
      @NonNull TextView footerText) {
    this.root = root;
    this.cardView = cardView;
    this.detailsLayout = detailsLayout;
    this.footerText = footerText;
    this.gridLayout = gridLayout;
    this.healthLayout = healthLayout;
    this.legendLayout = legendLayout;
    this.progressBar = progressBar;
    this.summaryLayout = summaryLayout;
    this.totalText = totalText;
    this.trendIcon = trendIcon;
    this.warningIcon = warningIcon;
    this.percentText = percentText;
    this.alertIcon = alertIcon;
    this.checkIcon = checkIcon;
    this.countText = countText;
    this.infoIcon = infoIcon;
    this.labelText = labelText;
    this.lowStockLayout = lowStockLayout;
    this.outOfStockLayout = outOfStockLayout;
    this.statsLayout = statsLayout;
    this.statusText = statusText;
    this.subtitleText = subtitleText;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ViewInventoryHealthCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false and attaches afterward if asked; a true flag with a null
    // parent fails in addView.
    View root = inflater.inflate(R.layout.p0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewInventoryHealthCardBinding bind(@NonNull View rootView) {
    // id is reassigned before each search so that, after a break, it identifies the view that came
    // back null.
    int id;
    missingId: {
      // Unlike the paywall sheet, the card here is a child found by ID rather than the root
      // itself.
      id = R.id.z;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.D;
      ConstraintLayout detailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailsLayout == null) {
        break missingId;
      }

      id = R.id.h0;
      LinearLayout statsLayout = ViewBindings.findChildViewById(rootView, id);
      if (statsLayout == null) {
        break missingId;
      }

      // The field type is the framework android.widget.GridLayout, so a view of another grid class
      // with this ID fails the implicit cast.
      id = R.id.m0;
      GridLayout gridLayout = ViewBindings.findChildViewById(rootView, id);
      if (gridLayout == null) {
        break missingId;
      }

      id = R.id.O0;
      LinearLayout lowStockLayout = ViewBindings.findChildViewById(rootView, id);
      if (lowStockLayout == null) {
        break missingId;
      }

      id = R.id.P0;
      LinearLayout outOfStockLayout = ViewBindings.findChildViewById(rootView, id);
      if (outOfStockLayout == null) {
        break missingId;
      }

      id = R.id.U0;
      ImageView trendIcon = ViewBindings.findChildViewById(rootView, id);
      if (trendIcon == null) {
        break missingId;
      }

      id = R.id.e1;
      ImageView warningIcon = ViewBindings.findChildViewById(rootView, id);
      if (warningIcon == null) {
        break missingId;
      }

      id = R.id.V0;
      ImageView alertIcon = ViewBindings.findChildViewById(rootView, id);
      if (alertIcon == null) {
        break missingId;
      }

      id = R.id.W0;
      ImageView checkIcon = ViewBindings.findChildViewById(rootView, id);
      if (checkIcon == null) {
        break missingId;
      }

      id = R.id.Y0;
      ImageView infoIcon = ViewBindings.findChildViewById(rootView, id);
      if (infoIcon == null) {
        break missingId;
      }

      id = R.id.v1;
      LinearLayout healthLayout = ViewBindings.findChildViewById(rootView, id);
      if (healthLayout == null) {
        break missingId;
      }

      // findChildViewById is generic, so the assignment casts to RoundedCircularProgressBar; a
      // view of another class with this ID throws ClassCastException instead of reaching the null
      // check.
      id = R.id.P1;
      RoundedCircularProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.H2;
      ConstraintLayout summaryLayout = ViewBindings.findChildViewById(rootView, id);
      if (summaryLayout == null) {
        break missingId;
      }

      // If the search fails here while footerText is also absent, only legendLayout's ID is
      // reported because the later lookups never run.
      id = R.id.I2;
      LinearLayout legendLayout = ViewBindings.findChildViewById(rootView, id);
      if (legendLayout == null) {
        break missingId;
      }

      // The text views are fetched from percentText through footerText with the same
      // find-then-check shape, and any one missing aborts the whole binding rather than leaving a
      // null field.
      id = R.id.a3;
      TextView percentText = ViewBindings.findChildViewById(rootView, id);
      if (percentText == null) {
        break missingId;
      }

      id = R.id.b3;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.T2;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.U2;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.h3;
      TextView totalText = ViewBindings.findChildViewById(rootView, id);
      if (totalText == null) {
        break missingId;
      }

      id = R.id.V2;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.W2;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // Last of the twenty-three lookups; reaching the return below means none came back null.
      id = R.id.X2;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, which throws ClassCastException if the layout's top view
      // is another type.
      return new ViewInventoryHealthCardBinding((LinearLayout) rootView, cardView, detailsLayout,
          statsLayout, gridLayout, lowStockLayout, outOfStockLayout, trendIcon, warningIcon,
          alertIcon, checkIcon, infoIcon, healthLayout, progressBar, summaryLayout, legendLayout,
          percentText, labelText, countText, valueText, totalText, statusText, subtitleText,
          footerText);
    }
    // getResourceName turns the failing ID into a readable name for the message, e.g. the
    // statusText ID if that lookup was the first to fail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
