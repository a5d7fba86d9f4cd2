/*
 * Gives typed access to the views of the profits report layout under a FrameLayout root: a
 * BarChart, its CardView, a LinearLayout, a RecyclerView and a TabLayout. Both inflate overloads
 * end in bind. bind checks the five ids in order, throws with the resource name of the first one
 * not found, and otherwise fills the final fields once through the constructor.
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

public final class FragmentReportProfitsBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final BarChart barChart;

  @NonNull
  public final CardView chartCard;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TabLayout tabLayout;

  public FragmentReportProfitsBinding(@NonNull FrameLayout rootView, @NonNull BarChart barChart,
      @NonNull CardView chartCard, @NonNull LinearLayout contentLayout,
      @NonNull RecyclerView recyclerView, @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.barChart = barChart;
    this.chartCard = chartCard;
    this.contentLayout = contentLayout;
    this.recyclerView = recyclerView;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReportProfitsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // R.id.t is searched first. When it is missing, none of the other four ids is looked up and
      // the message names R.id.t.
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

      // R.id.c0 and R.id.U0 are also the ids the payment modes, remaining stocks and sales
      // bindings look up, so these views share ids across those layouts.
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

      id = R.id.x1;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root; any other root type fails with a ClassCastException
      // after all five views were found.
      return new FragmentReportProfitsBinding((FrameLayout) rootView, barChart, chartCard,
          contentLayout, recyclerView, tabLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentReportProfitsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReportProfitsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. When attachToParent is true, the root is added to the
    // non-null parent and only then bound.
    View root = inflater.inflate(R.layout.q, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
