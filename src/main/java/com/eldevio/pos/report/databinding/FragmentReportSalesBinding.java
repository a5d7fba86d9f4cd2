/*
 * Binds the sales report layout, the only one of these bindings with a RelativeLayout root. It
 * holds a BarChart, its CardView, a LinearLayout, a RecyclerView, a FloatingActionButton and a
 * TabLayout. inflate loads R.layout.t and calls bind, which looks up the six views in order. bind
 * throws naming the first missing id, or else stores all of them in final fields.
 */
package com.eldevio.pos.report.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.BarChart;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.eldevio.pos.report.R;

public final class FragmentReportSalesBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout, so getRoot returns a RelativeLayout, and bind rejects a root of any
   * other type.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final BarChart barChart;

  @NonNull
  public final CardView chartCard;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final FloatingActionButton floatingActionButton;

  @NonNull
  public final TabLayout tabLayout;

  public FragmentReportSalesBinding(@NonNull RelativeLayout rootView, @NonNull BarChart barChart,
      @NonNull CardView chartCard, @NonNull LinearLayout contentLayout,
      @NonNull RecyclerView recyclerView, @NonNull FloatingActionButton floatingActionButton,
      @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.barChart = barChart;
    this.chartCard = chartCard;
    this.contentLayout = contentLayout;
    this.recyclerView = recyclerView;
    this.floatingActionButton = floatingActionButton;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReportSalesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.t;
      BarChart barChart = ViewBindings.findChildViewById(rootView, id);
      if (barChart == null) {
        break missingId;
      }

      id = R.id.u;
      CardView chartCard = ViewBindings.findChildViewById(rootView, id);
      if (chartCard == null) {
        break missingId;
      }

      id = R.id.c0;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.U0;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // R.id.o1 is only checked after the chart, card, content and list views were found. A layout
      // lacking it fails here with that id in the message.
      id = R.id.o1;
      FloatingActionButton floatingActionButton = ViewBindings.findChildViewById(rootView, id);
      if (floatingActionButton == null) {
        break missingId;
      }

      id = R.id.x1;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // The cast needs a RelativeLayout root. A FrameLayout root, as the other report bindings
      // use, would fail here with a ClassCastException.
      return new FragmentReportSalesBinding((RelativeLayout) rootView, barChart, chartCard,
          contentLayout, recyclerView, floatingActionButton, tabLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentReportSalesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReportSalesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately below and only when attachToParent is true. parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.t, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
