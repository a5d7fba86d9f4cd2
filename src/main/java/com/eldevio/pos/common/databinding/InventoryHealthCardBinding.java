/*
 * Gives typed access to a card that shows a health score (gauge, percentage, title and a message
 * switcher), a loading indicator, and four tiles that each pair a container with a count label.
 * Unlike the data-binding classes, there is no dirty state or rebind cycle here. inflate creates
 * the views and hands the root to bind, which looks up each required child once, in a fixed order,
 * and fails on the first one that is absent. The resulting instance only holds the final
 * references, so it stays valid as long as the view tree does.
 */
package com.eldevio.pos.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eldevio.pos.common.R;
import com.eldevio.pos.common.ui.RoundedCircularProgressBar;

/**
 * Binding for the inventory-health card of ui.InventoryHealthCardView (layout
 * inventory_health_card): the score gauge and message, and the four counts. bind throws if a view
 * is absent.
 */
public final class InventoryHealthCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView cardRoot;

  @NonNull
  public final ImageView helpButton;

  @NonNull
  public final LinearLayout healthScoreCard;

  @NonNull
  public final RoundedCircularProgressBar healthGauge;

  @NonNull
  public final TextView healthPercentText;

  @NonNull
  public final TextView healthTitle;

  @NonNull
  public final TextSwitcher messageSwitcher;

  @NonNull
  public final ProgressBar loadingView;

  @NonNull
  public final LinearLayout incompleteCard;

  @NonNull
  public final TextView incompleteCount;

  @NonNull
  public final LinearLayout lowStockCard;

  @NonNull
  public final TextView lowStockCount;

  @NonNull
  public final LinearLayout expiredStockCard;

  @NonNull
  public final TextView expiredCount;

  @NonNull
  public final LinearLayout inStockCard;

  @NonNull
  public final TextView inStockCount;

  private InventoryHealthCardBinding(@NonNull CardView rootView, @NonNull CardView cardRoot,
      @NonNull ImageView helpButton,
      @NonNull LinearLayout healthScoreCard,
      @NonNull RoundedCircularProgressBar healthGauge,
      @NonNull TextView healthPercentText,
      @NonNull TextView healthTitle,
      @NonNull TextSwitcher messageSwitcher,
      @NonNull ProgressBar loadingView,
      @NonNull LinearLayout incompleteCard,
      @NonNull TextView incompleteCount,
      @NonNull LinearLayout lowStockCard,
      @NonNull TextView lowStockCount,
      @NonNull LinearLayout expiredStockCard,
      @NonNull TextView expiredCount,
      @NonNull LinearLayout inStockCard,
      @NonNull TextView inStockCount) {
    this.rootView = rootView;
    this.cardRoot = cardRoot;
    this.helpButton = helpButton;
    this.healthScoreCard = healthScoreCard;
    this.healthGauge = healthGauge;
    this.healthPercentText = healthPercentText;
    this.healthTitle = healthTitle;
    this.messageSwitcher = messageSwitcher;
    this.loadingView = loadingView;
    this.incompleteCard = incompleteCard;
    this.incompleteCount = incompleteCount;
    this.lowStockCard = lowStockCard;
    this.lowStockCount = lowStockCount;
    this.expiredStockCard = expiredStockCard;
    this.expiredCount = expiredCount;
    this.inStockCard = inStockCard;
    this.inStockCount = inStockCount;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static InventoryHealthCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the inflater can take layout params from parent. The view is added
    // below only when asked, and parent must then be non-null.
    View root = inflater.inflate(R.layout.inventory_health_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The inflated view is the root. bind searches its descendants and casts it to CardView.
    return bind(root);
  }

  @NonNull
  public static InventoryHealthCardBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so it keeps the id of the failed lookup after break.
    int id;
    // Lookups stop at the first absent view; id then names it in the error below.
    missingId: {
      id = R.id.helpButton;
      // findChildViewById searches only below rootView and returns null when rootView is not a
      // ViewGroup. In that case this first lookup fails and the error names helpButton.
      ImageView helpButton = ViewBindings.findChildViewById(rootView, id);
      if (helpButton == null) {
        break missingId;
      }

      id = R.id.healthScoreCard;
      LinearLayout healthScoreCard = ViewBindings.findChildViewById(rootView, id);
      if (healthScoreCard == null) {
        break missingId;
      }

      id = R.id.healthGauge;
      RoundedCircularProgressBar healthGauge = ViewBindings.findChildViewById(rootView, id);
      if (healthGauge == null) {
        break missingId;
      }

      id = R.id.healthPercentText;
      TextView healthPercentText = ViewBindings.findChildViewById(rootView, id);
      if (healthPercentText == null) {
        break missingId;
      }

      id = R.id.healthTitle;
      TextView healthTitle = ViewBindings.findChildViewById(rootView, id);
      if (healthTitle == null) {
        break missingId;
      }

      id = R.id.messageSwitcher;
      TextSwitcher messageSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (messageSwitcher == null) {
        break missingId;
      }

      id = R.id.loadingView;
      ProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.incompleteCard;
      LinearLayout incompleteCard = ViewBindings.findChildViewById(rootView, id);
      if (incompleteCard == null) {
        break missingId;
      }

      id = R.id.incompleteCount;
      // For example, if incompleteCount is absent, the eight lookups before it succeed, id is left
      // at R.id.incompleteCount, and the thrown message names that view.
      TextView incompleteCount = ViewBindings.findChildViewById(rootView, id);
      if (incompleteCount == null) {
        break missingId;
      }

      id = R.id.lowStockCard;
      LinearLayout lowStockCard = ViewBindings.findChildViewById(rootView, id);
      if (lowStockCard == null) {
        break missingId;
      }

      id = R.id.lowStockCount;
      TextView lowStockCount = ViewBindings.findChildViewById(rootView, id);
      if (lowStockCount == null) {
        break missingId;
      }

      id = R.id.expiredStockCard;
      LinearLayout expiredStockCard = ViewBindings.findChildViewById(rootView, id);
      if (expiredStockCard == null) {
        break missingId;
      }

      id = R.id.expiredCount;
      TextView expiredCount = ViewBindings.findChildViewById(rootView, id);
      if (expiredCount == null) {
        break missingId;
      }

      id = R.id.inStockCard;
      LinearLayout inStockCard = ViewBindings.findChildViewById(rootView, id);
      if (inStockCard == null) {
        break missingId;
      }

      id = R.id.inStockCount;
      TextView inStockCount = ViewBindings.findChildViewById(rootView, id);
      if (inStockCount == null) {
        break missingId;
      }

      // Comes after every lookup, so a missing child is reported before a wrong root type. A root
      // that is not a CardView throws ClassCastException here.
      CardView cardRoot = (CardView) rootView;

      // rootView and cardRoot receive the same reference.
      return new InventoryHealthCardBinding((CardView) rootView, cardRoot, helpButton, healthScoreCard, healthGauge, healthPercentText, healthTitle, messageSwitcher, loadingView, incompleteCard, incompleteCount, lowStockCard, lowStockCount, expiredStockCard, expiredCount, inStockCard, inStockCount);
    }
    // Reached only through a break, since the block's last statement returns. getResourceName
    // gives the full package:type/name form of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
