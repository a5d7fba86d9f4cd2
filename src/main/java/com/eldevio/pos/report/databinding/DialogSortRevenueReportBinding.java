/*
 * Wraps the dialog_sort_revenue_report layout in an object that exposes its two icons, option and
 * order tab rows, title and content container as final fields. Callers obtain it through inflate,
 * which creates the views, or through bind, which attaches to an existing tree. Either way bind
 * resolves every child by ID before construction, so a returned instance never has a null view.
 */
package com.eldevio.pos.report.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.eldevio.pos.report.R;

public final class DialogSortRevenueReportBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView leadingIcon;

  @NonNull
  public final ImageView trailingIcon;

  @NonNull
  public final TabLayout optionTabs;

  @NonNull
  public final TabLayout orderTabs;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout contentLayout;

  public DialogSortRevenueReportBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView leadingIcon, @NonNull ImageView trailingIcon,
      @NonNull TabLayout optionTabs, @NonNull TabLayout orderTabs, @NonNull TextView title,
      @NonNull LinearLayout contentLayout) {
    this.rootView = rootView;
    this.leadingIcon = leadingIcon;
    this.trailingIcon = trailingIcon;
    this.optionTabs = optionTabs;
    this.orderTabs = orderTabs;
    this.title = title;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSortRevenueReportBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload passes a null parent and false, so the new root is detached and has no
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSortRevenueReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached makes the inflater return the layout root itself, and bind depends on
    // that. A manual addView follows, and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_sort_revenue_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSortRevenueReportBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break exits with id naming the missing view. If
    // optionTabs is absent, for example, the lookups for orderTabs, title and contentLayout are
    // skipped.
    missingId: {
      id = R.id.leadingIcon;
      ImageView leadingIcon = ViewBindings.findChildViewById(rootView, id);
      if (leadingIcon == null) {
        break missingId;
      }

      id = R.id.trailingIcon;
      ImageView trailingIcon = ViewBindings.findChildViewById(rootView, id);
      if (trailingIcon == null) {
        break missingId;
      }

      id = R.id.optionTabs;
      TabLayout optionTabs = ViewBindings.findChildViewById(rootView, id);
      if (optionTabs == null) {
        break missingId;
      }

      id = R.id.orderTabs;
      TabLayout orderTabs = ViewBindings.findChildViewById(rootView, id);
      if (orderTabs == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new DialogSortRevenueReportBinding((LinearLayout) rootView, leadingIcon,
          trailingIcon, optionTabs, orderTabs, title, contentLayout);
    }
    // The message uses the resource name of the ID left over from the failed step, not the raw
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
