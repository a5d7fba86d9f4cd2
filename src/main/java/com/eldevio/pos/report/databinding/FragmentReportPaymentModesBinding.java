/*
 * Keeps the views of the payment modes report layout under a FrameLayout root: a LinearLayout, a
 * PieChart, a CardView and a RecyclerView. inflate loads R.layout.p and passes the root to bind.
 * bind looks up each view by id in order and throws on the first missing one, naming that id;
 * otherwise it builds the binding, whose fields never change afterward.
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

import com.github.mikephil.charting.charts.PieChart;
import com.eldevio.pos.report.R;

public final class FragmentReportPaymentModesBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final PieChart pieChart;

  @NonNull
  public final CardView chartCard;

  @NonNull
  public final RecyclerView recyclerView;

  public FragmentReportPaymentModesBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull PieChart pieChart, @NonNull CardView chartCard,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.pieChart = pieChart;
    this.chartCard = chartCard;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReportPaymentModesBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the last id tried, so after a break the message below can name the view that was
    // not found.
    missingId: {
      // The order of lookups decides which id is reported. If both R.id.c0 and R.id.z0 were
      // absent, only R.id.c0 would appear in the message, because the break happens at the first
      // miss.
      id = R.id.c0;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.z0;
      PieChart pieChart = ViewBindings.findChildViewById(rootView, id);
      if (pieChart == null) {
        break missingId;
      }

      id = R.id.A0;
      CardView chartCard = ViewBindings.findChildViewById(rootView, id);
      if (chartCard == null) {
        break missingId;
      }

      id = R.id.U0;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to succeed.
      return new FragmentReportPaymentModesBinding((FrameLayout) rootView, contentLayout, pieChart,
          chartCard, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentReportPaymentModesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReportPaymentModesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout parameters here. The root is attached below only when
    // attachToParent is true, which also requires a non-null parent.
    View root = inflater.inflate(R.layout.p, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
