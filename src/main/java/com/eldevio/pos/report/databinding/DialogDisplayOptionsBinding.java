/*
 * Holds direct references to the icons, the two tab rows, the title and the content container of
 * the dialog_display_options layout, so a dialog can use them without repeated lookups. A caller
 * either inflates the layout through one of the inflate overloads or hands an already inflated
 * root to bind. Both paths end in bind, which looks up each child by ID and builds the holder, or
 * throws if any child is absent. The instance keeps no other state, and every field is final once
 * the constructor returns.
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

public final class DialogDisplayOptionsBinding implements ViewBinding {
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

  public DialogDisplayOptionsBinding(@NonNull LinearLayout rootView, @NonNull ImageView leadingIcon,
      @NonNull ImageView trailingIcon, @NonNull TabLayout optionTabs, @NonNull TabLayout orderTabs,
      @NonNull TextView title, @NonNull LinearLayout contentLayout) {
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
  public static DialogDisplayOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDisplayOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the layout's own root instead of the
    // parent, while the parent is still used to build the root's layout params. Attaching is then
    // done by hand, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_display_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDisplayOptionsBinding bind(@NonNull View rootView) {
    int id;
    // id holds the ID being looked up at each step, so a break out of this block leaves it naming
    // the first missing view in lookup order. For example, if title is absent the error names
    // title even when contentLayout is missing too.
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

      // The cast expects the layout's root element to be a LinearLayout; any other root type
      // throws ClassCastException here.
      return new DialogDisplayOptionsBinding((LinearLayout) rootView, leadingIcon, trailingIcon,
          optionTabs, orderTabs, title, contentLayout);
    }
    // This is reached only through a break. The numeric ID is turned into its resource name so the
    // exception message can be read.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
