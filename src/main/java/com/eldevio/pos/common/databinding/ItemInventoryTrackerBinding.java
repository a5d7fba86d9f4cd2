/*
 * Binds one inventory-tracker list row, a LinearLayout holding a check box, an icon and two text
 * views. inflate builds the row and delegates to bind, which resolves the four children in order
 * and reports the first missing one by resource name.
 */
package com.eldevio.pos.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eldevio.pos.common.R;

public final class ItemInventoryTrackerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView quantityText;

  public ItemInventoryTrackerBinding(@NonNull LinearLayout root, @NonNull CheckBox checkBox,
      @NonNull ImageView icon, @NonNull TextView nameText, @NonNull TextView quantityText) {
    this.root = root;
    this.checkBox = checkBox;
    this.icon = icon;
    this.nameText = nameText;
    this.quantityText = quantityText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemInventoryTrackerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is honoured by an explicit addView after inflation, so a true value with a
    // null parent throws.
    View root = inflater.inflate(R.layout.item_inventory_tracker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInventoryTrackerBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run checkBox, icon, nameText, quantityText; if both icon and quantityText are
    // absent, the exception names only icon's ID because the block exits at the first null.
    missingId: {
      id = R.id.C;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.z0;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.t2;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.G2;
      TextView quantityText = ViewBindings.findChildViewById(rootView, id);
      if (quantityText == null) {
        break missingId;
      }

      // All four children were found by this point; the root cast throws ClassCastException if the
      // row layout's root is not a LinearLayout.
      return new ItemInventoryTrackerBinding((LinearLayout) rootView, checkBox, icon, nameText,
          quantityText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
