/*
 * Caches the header text and the two tab rows of the dialog_report_filter layout so a filter
 * dialog can use them directly. Both inflate overloads funnel into bind, which resolves each child
 * by ID in the order header_text, filterTabs, rangeTabs and throws on the first one it cannot
 * find.
 */
package com.eldevio.pos.report.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.eldevio.pos.report.R;

public final class DialogReportFilterBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final TabLayout filterTabs;

  @NonNull
  public final TabLayout rangeTabs;

  public DialogReportFilterBinding(@NonNull LinearLayout rootView, @NonNull TextView headerText,
      @NonNull TabLayout filterTabs, @NonNull TabLayout rangeTabs) {
    this.rootView = rootView;
    this.headerText = headerText;
    this.filterTabs = filterTabs;
    this.rangeTabs = rangeTabs;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogReportFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogReportFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout root itself, which is what bind needs. The
    // manual addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_report_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReportFilterBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block takes the place of early returns: each failed lookup breaks out with id
    // still naming the view that was not found.
    missingId: {
      id = R.id.header_text;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.filterTabs;
      TabLayout filterTabs = ViewBindings.findChildViewById(rootView, id);
      if (filterTabs == null) {
        break missingId;
      }

      id = R.id.rangeTabs;
      TabLayout rangeTabs = ViewBindings.findChildViewById(rootView, id);
      if (rangeTabs == null) {
        break missingId;
      }

      // rootView must be a LinearLayout for this cast to succeed.
      return new DialogReportFilterBinding((LinearLayout) rootView, headerText, filterTabs,
          rangeTabs);
    }
    // getResourceName gives the ID in package:type/entry form, so the message names the missing
    // view instead of showing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
