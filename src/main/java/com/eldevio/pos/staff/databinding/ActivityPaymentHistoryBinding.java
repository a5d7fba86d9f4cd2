/*
 * Looks up the seven views of the payment history layout by id once and holds them as fields, so
 * the screen uses them without repeated lookups. Both inflate overloads build the layout and pass
 * the root to bind. bind checks each id in turn and stops at the first one missing, throwing with
 * that view's resource name. The root must be a LinearLayout.
 */
package com.eldevio.pos.staff.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eldevio.pos.staff.R;

/**
 * Holds the views of R.layout.activity_payment_history, the salary payments of a month.
 */
public final class ActivityPaymentHistoryBinding implements ViewBinding {
  /**
   * Reached only through getRoot(), which gives the view to hand to setContentView.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final TextView filterButton;

  @NonNull
  public final TextView monthSelector;

  @NonNull
  public final TextView ownerButton;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  private ActivityPaymentHistoryBinding(@NonNull LinearLayout rootView, @NonNull ImageView backButton, @NonNull TextView emptyView, @NonNull TextView filterButton, @NonNull TextView monthSelector, @NonNull TextView ownerButton, @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.emptyView = emptyView;
    this.filterButton = filterButton;
    this.monthSelector = monthSelector;
    this.ownerButton = ownerButton;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPaymentHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout attributes are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPaymentHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The view is inflated unattached and added by hand, so it is added at most once. When
    // attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_payment_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPaymentHistoryBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so after a break it names exactly the view that was
    // not found.
    int id;
    // Any missing view breaks out of this labeled block to the throw below; falling through to the
    // return means all seven were found.
    missingId: {
      id = R.id.backButton;
      // The lookup searches the views below rootView, so an id placed on the root itself is not
      // found.
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.emptyView;
      TextView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.filterButton;
      TextView filterButton = ViewBindings.findChildViewById(rootView, id);
      if (filterButton == null) {
        break missingId;
      }

      id = R.id.monthSelector;
      TextView monthSelector = ViewBindings.findChildViewById(rootView, id);
      if (monthSelector == null) {
        break missingId;
      }

      id = R.id.ownerButton;
      TextView ownerButton = ViewBindings.findChildViewById(rootView, id);
      if (ownerButton == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new ActivityPaymentHistoryBinding((LinearLayout) rootView, backButton, emptyView, filterButton, monthSelector, ownerButton, progressBar, recyclerView);
    }
    // getResourceName returns the form package:id/entry, so the message names the view by its XML
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
