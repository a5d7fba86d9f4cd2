/*
 * Wraps the tracker-selection fragment layout, whose root is a LinearLayout, in typed view
 * references. inflate creates the view tree and passes it to bind, which looks up five required
 * children by ID in a fixed order and throws as soon as one is missing.
 */
package com.eldevio.pos.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eldevio.pos.common.R;

public final class FragmentInventoryTrackerSelectionBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final AppCompatButton actionButton;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView emptyIcon;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView titleText;

  public FragmentInventoryTrackerSelectionBinding(@NonNull LinearLayout root,
      @NonNull ImageView emptyIcon, @NonNull AppCompatButton actionButton,
      @NonNull LinearLayout container, @NonNull RecyclerView list, @NonNull TextView titleText) {
    this.root = root;
    this.emptyIcon = emptyIcon;
    this.actionButton = actionButton;
    this.container = container;
    this.list = list;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * Inflates without attaching and then adds the root by hand when attachToParent is true; parent
   * must then be non-null despite its annotation, or addView throws.
   */
  @NonNull
  public static FragmentInventoryTrackerSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_inventory_tracker_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInventoryTrackerSelectionBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the ID before searching, so when a lookup returns null and the labeled
    // block is left, id still names the view that was missing.
    missingId: {
      id = R.id.H;
      ImageView emptyIcon = ViewBindings.findChildViewById(rootView, id);
      if (emptyIcon == null) {
        break missingId;
      }

      id = R.id.I;
      AppCompatButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.R0;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.X1;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.G2;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; a different root type throws
      // ClassCastException.
      return new FragmentInventoryTrackerSelectionBinding((LinearLayout) rootView, emptyIcon,
          actionButton, container, list, titleText);
    }
    // Turns the numeric ID into its resource name for the exception message, e.g. the emptyIcon ID
    // when the first lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
