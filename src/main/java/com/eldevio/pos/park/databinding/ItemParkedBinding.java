/*
 * Turns an inflated parked-sale row into a holder of typed references to its ten child views, so
 * list code reads them without repeated lookups. inflate creates the row from the item_parked
 * layout and hands it to bind. bind finds each child by id in a fixed order and stops at the first
 * one absent. The constructor runs only once every view is found. The root stays private behind
 * getRoot, while the child views are public final fields set once.
 */
package com.eldevio.pos.park.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.curioustechizen.ago.RelativeTimeTextView;
import com.eldevio.pos.park.R;

/**
 * Holds the views of R.layout.item_parked, one parked sale: open (W) and delete (X) buttons, the
 * customer (Z), note (a0), item count (b0), the details block (c0) with the item list (d0), the
 * not-yet-synced mark (e0), the time (f0) and the total (h0).
 */
public final class ItemParkedBinding implements ViewBinding {
  /**
   * The row's top view. bind casts the given view to LinearLayout, so the item_parked root must be
   * one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton W;

  @NonNull
  public final AppCompatButton X;

  @NonNull
  public final TextView Z;

  @NonNull
  public final TextView a0;

  @NonNull
  public final TextView b0;

  @NonNull
  public final LinearLayout c0;

  @NonNull
  public final RecyclerView d0;

  @NonNull
  public final View e0;

  @NonNull
  public final RelativeTimeTextView f0;

  @NonNull
  public final TextView h0;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ItemParkedBinding(@NonNull LinearLayout rootView, @NonNull AppCompatButton W, @NonNull AppCompatButton X, @NonNull TextView Z, @NonNull TextView a0, @NonNull TextView b0, @NonNull LinearLayout c0, @NonNull RecyclerView d0, @NonNull View e0, @NonNull RelativeTimeTextView f0, @NonNull TextView h0) {
    this.rootView = rootView;
    this.W = W;
    this.X = X;
    this.Z = Z;
    this.a0 = a0;
    this.b0 = b0;
    this.c0 = c0;
    this.d0 = d0;
    this.e0 = e0;
    this.f0 = f0;
    this.h0 = h0;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemParkedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater size the row from parent's layout
    // parameters, while the adding stays with this method. When attachToParent is true, parent
    // must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.item_parked, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemParkedBinding bind(@NonNull View rootView) {
    // Inside the labeled block, id always holds the last id looked up, so after a break it names
    // the view that was not found.
    int id;
    missingId: {
      id = R.id.W;
      // ViewBindings.findChildViewById searches only the descendants of rootView, not rootView
      // itself, and returns null if rootView is not a ViewGroup. In that case this first lookup
      // already fails.
      AppCompatButton W = ViewBindings.findChildViewById(rootView, id);
      if (W == null) {
        break missingId;
      }

      id = R.id.X;
      AppCompatButton X = ViewBindings.findChildViewById(rootView, id);
      if (X == null) {
        break missingId;
      }

      id = R.id.Z;
      TextView Z = ViewBindings.findChildViewById(rootView, id);
      if (Z == null) {
        break missingId;
      }

      id = R.id.a0;
      TextView a0 = ViewBindings.findChildViewById(rootView, id);
      if (a0 == null) {
        break missingId;
      }

      id = R.id.b0;
      TextView b0 = ViewBindings.findChildViewById(rootView, id);
      if (b0 == null) {
        break missingId;
      }

      id = R.id.c0;
      LinearLayout c0 = ViewBindings.findChildViewById(rootView, id);
      if (c0 == null) {
        break missingId;
      }

      id = R.id.d0;
      RecyclerView d0 = ViewBindings.findChildViewById(rootView, id);
      if (d0 == null) {
        break missingId;
      }

      id = R.id.e0;
      View e0 = ViewBindings.findChildViewById(rootView, id);
      if (e0 == null) {
        break missingId;
      }

      id = R.id.f0;
      RelativeTimeTextView f0 = ViewBindings.findChildViewById(rootView, id);
      if (f0 == null) {
        break missingId;
      }

      id = R.id.h0;
      TextView h0 = ViewBindings.findChildViewById(rootView, id);
      if (h0 == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after all ten views are found, so a wrong root type shows
      // up as a ClassCastException, not as the missing-view message.
      return new ItemParkedBinding((LinearLayout) rootView, W, X, Z, a0, b0, c0, d0, e0, f0, h0);
    }
    // Example: if W, X and Z are found but a0 is not, the break leaves id at the a0 id, and the
    // message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
