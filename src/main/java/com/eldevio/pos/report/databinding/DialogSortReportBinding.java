/*
 * Binds the dialog_sort_report layout to typed fields: two icons, a sort tab row, an option tab
 * row, a title and a content container. Callers get an instance from inflate, which builds the
 * view tree, or from bind, which wraps an existing tree. bind checks the children in a fixed order
 * and fails fast on the first absent one. The holder keeps no state beyond these final view
 * references.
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

public final class DialogSortReportBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView leadingIcon;

  @NonNull
  public final ImageView trailingIcon;

  @NonNull
  public final TabLayout sortTabs;

  @NonNull
  public final TabLayout optionTabs;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout contentLayout;

  public DialogSortReportBinding(@NonNull LinearLayout rootView, @NonNull ImageView leadingIcon,
      @NonNull ImageView trailingIcon, @NonNull TabLayout sortTabs, @NonNull TabLayout optionTabs,
      @NonNull TextView title, @NonNull LinearLayout contentLayout) {
    this.rootView = rootView;
    this.leadingIcon = leadingIcon;
    this.trailingIcon = trailingIcon;
    this.sortTabs = sortTabs;
    this.optionTabs = optionTabs;
    this.title = title;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSortReportBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSortReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the inflated root rather than the parent, so bind
    // receives the view it casts. The parent still shapes the root's layout params.
    View root = inflater.inflate(R.layout.dialog_sort_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSortReportBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup. When a lookup returns null, the break keeps that ID
    // for the error below, so the order of these steps decides which view is reported when several
    // are missing.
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

      id = R.id.sortTabs;
      TabLayout sortTabs = ViewBindings.findChildViewById(rootView, id);
      if (sortTabs == null) {
        break missingId;
      }

      id = R.id.optionTabs;
      TabLayout optionTabs = ViewBindings.findChildViewById(rootView, id);
      if (optionTabs == null) {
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

      // A root element that is not a LinearLayout makes this cast throw ClassCastException instead
      // of the NullPointerException below.
      return new DialogSortReportBinding((LinearLayout) rootView, leadingIcon, trailingIcon,
          sortTabs, optionTabs, title, contentLayout);
    }
    // Only a break reaches this point. The resource name of the last attempted ID becomes part of
    // the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
