/*
 * Gives the low-stock report fragment typed access to its content container and list in the
 * fragment_report_low_stocks layout. inflate and bind both end by resolving the two children by
 * ID. bind throws a NullPointerException naming the first one it cannot find, so a returned
 * instance always has both views.
 */
package com.eldevio.pos.report.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eldevio.pos.report.R;

public final class FragmentReportLowStocksBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Filled from the LinearLayout whose ID is loadingView.
   */
  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final RecyclerView recyclerView;

  public FragmentReportLowStocksBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout layoutContent, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.layoutContent = layoutContent;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReportLowStocksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReportLowStocksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the layout root itself for bind. The manual addView needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_report_low_stocks, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReportLowStocksBinding bind(@NonNull View rootView) {
    int id;
    // If loadingView is missing, the break skips the recyclerView lookup, so only the first absent
    // view is ever reported.
    missingId: {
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

      // The root must be a FrameLayout or this cast throws ClassCastException.
      return new FragmentReportLowStocksBinding((FrameLayout) rootView, layoutContent,
          recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
