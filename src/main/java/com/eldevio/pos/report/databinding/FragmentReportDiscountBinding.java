/*
 * Exposes the bar chart, summary card, content container, list and chart tab row of the
 * fragment_report_discount layout as final fields for a discount report screen. inflate builds the
 * views and calls bind, and bind can also wrap an existing tree. bind checks each child by ID in a
 * fixed order and throws on the first one absent. Two fields are found under IDs that differ from
 * their field names, so the layout must be searched by those IDs when it is changed.
 */
package com.eldevio.pos.report.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.BarChart;
import com.google.android.material.tabs.TabLayout;
import com.eldevio.pos.report.R;

public final class FragmentReportDiscountBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final BarChart barChart;

  @NonNull
  public final CardView cardSummary;

  /**
   * Filled from the LinearLayout with ID loadingView, not from a layoutContent ID.
   */
  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Filled from the TabLayout with ID chartTabs.
   */
  @NonNull
  public final TabLayout tabLayout;

  public FragmentReportDiscountBinding(@NonNull FrameLayout rootView, @NonNull BarChart barChart,
      @NonNull CardView cardSummary, @NonNull LinearLayout layoutContent,
      @NonNull RecyclerView recyclerView, @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.barChart = barChart;
    this.cardSummary = cardSummary;
    this.layoutContent = layoutContent;
    this.recyclerView = recyclerView;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReportDiscountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReportDiscountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflater returns the layout root, which bind casts. Attaching happens
    // by hand below and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_report_discount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReportDiscountBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID before looking it up, so a break leaves id at the first missing
    // view. If card_summary is absent, for example, the remaining lookups are skipped and the
    // error names card_summary.
    missingId: {
      id = R.id.barChart;
      BarChart barChart = ViewBindings.findChildViewById(rootView, id);
      if (barChart == null) {
        break missingId;
      }

      id = R.id.card_summary;
      CardView cardSummary = ViewBindings.findChildViewById(rootView, id);
      if (cardSummary == null) {
        break missingId;
      }

      id = R.id.loadingView;
      LinearLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.chartTabs;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // The root must be a FrameLayout or this cast throws ClassCastException.
      return new FragmentReportDiscountBinding((FrameLayout) rootView, barChart, cardSummary,
          layoutContent, recyclerView, tabLayout);
    }
    // Converts the leftover ID into its resource name so the exception names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
