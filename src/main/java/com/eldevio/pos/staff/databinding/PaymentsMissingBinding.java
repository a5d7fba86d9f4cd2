/*
 * Gives typed access to the views of the payments_missing layout: three lists with their headings,
 * for full time, over time and under time, plus cancel and confirm controls. inflate builds the
 * layout and passes its root to bind. bind finds all eight children in a fixed order and throws
 * with the resource name of the first missing one; otherwise it builds the binding. The binding
 * only holds view references.
 */
package com.eldevio.pos.staff.databinding;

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

import com.eldevio.pos.staff.R;

/**
 * Holds the views of R.layout.payments_missing: the days whose pay is still missing, by kind.
 */
public final class PaymentsMissingBinding implements ViewBinding {
  /**
   * The layout root. bind casts it to LinearLayout, so another root type fails with a
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final AppCompatButton confirm;

  @NonNull
  public final RecyclerView fullTime;

  @NonNull
  public final TextView fullTimeHeading;

  @NonNull
  public final RecyclerView overTime;

  @NonNull
  public final TextView overTimeHeading;

  @NonNull
  public final RecyclerView underTime;

  @NonNull
  public final TextView underTimeHeading;

  private PaymentsMissingBinding(@NonNull LinearLayout rootView, @NonNull TextView cancel, @NonNull AppCompatButton confirm, @NonNull RecyclerView fullTime, @NonNull TextView fullTimeHeading, @NonNull RecyclerView overTime, @NonNull TextView overTimeHeading, @NonNull RecyclerView underTime, @NonNull TextView underTimeHeading) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.confirm = confirm;
    this.fullTime = fullTime;
    this.fullTimeHeading = fullTimeHeading;
    this.overTime = overTime;
    this.overTimeHeading = overTimeHeading;
    this.underTime = underTime;
    this.underTimeHeading = underTimeHeading;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentsMissingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentsMissingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing the parent with attaching false lets the inflater build layout params for the root
    // without adding it. addView below does the adding when attachToParent is true, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.payments_missing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentsMissingBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and the first that returns null breaks out with id set to it. A
    // layout lacking both confirm and fullTime therefore reports confirm.
    missingId: {
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.confirm;
      AppCompatButton confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.fullTime;
      // Typed as RecyclerView by the assignment, so a view of another class under this id throws a
      // ClassCastException here instead of reaching the null check.
      RecyclerView fullTime = ViewBindings.findChildViewById(rootView, id);
      if (fullTime == null) {
        break missingId;
      }

      id = R.id.fullTimeHeading;
      TextView fullTimeHeading = ViewBindings.findChildViewById(rootView, id);
      if (fullTimeHeading == null) {
        break missingId;
      }

      id = R.id.overTime;
      RecyclerView overTime = ViewBindings.findChildViewById(rootView, id);
      if (overTime == null) {
        break missingId;
      }

      id = R.id.overTimeHeading;
      TextView overTimeHeading = ViewBindings.findChildViewById(rootView, id);
      if (overTimeHeading == null) {
        break missingId;
      }

      id = R.id.underTime;
      RecyclerView underTime = ViewBindings.findChildViewById(rootView, id);
      if (underTime == null) {
        break missingId;
      }

      id = R.id.underTimeHeading;
      TextView underTimeHeading = ViewBindings.findChildViewById(rootView, id);
      if (underTimeHeading == null) {
        break missingId;
      }

      // All eight views are non-null here, matching the @NonNull fields.
      return new PaymentsMissingBinding((LinearLayout) rootView, cancel, confirm, fullTime, fullTimeHeading, overTime, overTimeHeading, underTime, underTimeHeading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
