/*
 * Inflates R.layout.business_location_details, or wraps an already inflated view, and resolves the
 * twelve views below its root into final fields once. The fields are the content and choices
 * layouts, seven check boxes, continue and skip buttons, and a progress bar. Both inflate
 * overloads end in bind, which looks each view up in a fixed order and throws at the first one
 * absent, naming its id. The root is kept separately and returned by getRoot, so callers can add
 * it to a window or container.
 */
package com.eldevio.pos.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eldevio.pos.main.R;

/**
 * Holds the views of R.layout.business_location_details.
 */
public final class BusinessLocationDetailsBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LinearLayout choicesLayout;

  @NonNull
  public final CheckBox billingCheck;

  @NonNull
  public final CheckBox inventoryCheck;

  @NonNull
  public final CheckBox printBillCheck;

  @NonNull
  public final CheckBox expenseCheck;

  @NonNull
  public final CheckBox reportDailySalesCheck;

  @NonNull
  public final CheckBox reportProfitsCheck;

  @NonNull
  public final CheckBox staffAttendanceCheck;

  @NonNull
  public final Button continueButton;

  @NonNull
  public final Button skipButton;

  @NonNull
  public final ProgressBar progress;

  /**
   * Takes the views as given with no lookups or checks; bind is where each view's presence is
   * verified before this runs. Arguments are positional, so swapping two same-typed neighbours
   * such as two check boxes compiles but binds the wrong view.
   */
  public BusinessLocationDetailsBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout contentLayout, @NonNull LinearLayout choicesLayout, @NonNull CheckBox billingCheck, @NonNull CheckBox inventoryCheck, @NonNull CheckBox printBillCheck, @NonNull CheckBox expenseCheck, @NonNull CheckBox reportDailySalesCheck, @NonNull CheckBox reportProfitsCheck, @NonNull CheckBox staffAttendanceCheck, @NonNull Button continueButton, @NonNull Button skipButton, @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.choicesLayout = choicesLayout;
    this.billingCheck = billingCheck;
    this.inventoryCheck = inventoryCheck;
    this.printBillCheck = printBillCheck;
    this.expenseCheck = expenseCheck;
    this.reportDailySalesCheck = reportDailySalesCheck;
    this.reportProfitsCheck = reportProfitsCheck;
    this.staffAttendanceCheck = staffAttendanceCheck;
    this.continueButton = continueButton;
    this.skipButton = skipButton;
    this.progress = progress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // The same object bind received, so it carries every view the fields point to.
    return rootView;
  }

  @NonNull
  public static BusinessLocationDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root's layout parameters from the XML are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BusinessLocationDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here, and attaching happens below by hand;
    // passing attachToParent true with a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.business_location_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BusinessLocationDetailsBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before searching so that, after a break, id names the view that was not
    // found. The first absent view ends the block, and later views are never looked up.
    missingId: {
      id = R.id.contentLayout;
      // The lookup searches below rootView and casts to LinearLayout on assignment. A view with
      // this id but of another type throws ClassCastException instead of taking the break.
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.choicesLayout;
      LinearLayout choicesLayout = ViewBindings.findChildViewById(rootView, id);
      if (choicesLayout == null) {
        break missingId;
      }

      id = R.id.billingCheck;
      CheckBox billingCheck = ViewBindings.findChildViewById(rootView, id);
      if (billingCheck == null) {
        break missingId;
      }

      id = R.id.inventoryCheck;
      CheckBox inventoryCheck = ViewBindings.findChildViewById(rootView, id);
      if (inventoryCheck == null) {
        break missingId;
      }

      id = R.id.printBillCheck;
      CheckBox printBillCheck = ViewBindings.findChildViewById(rootView, id);
      if (printBillCheck == null) {
        break missingId;
      }

      id = R.id.expenseCheck;
      CheckBox expenseCheck = ViewBindings.findChildViewById(rootView, id);
      if (expenseCheck == null) {
        break missingId;
      }

      id = R.id.reportDailySalesCheck;
      CheckBox reportDailySalesCheck = ViewBindings.findChildViewById(rootView, id);
      if (reportDailySalesCheck == null) {
        break missingId;
      }

      id = R.id.reportProfitsCheck;
      CheckBox reportProfitsCheck = ViewBindings.findChildViewById(rootView, id);
      if (reportProfitsCheck == null) {
        break missingId;
      }

      id = R.id.staffAttendanceCheck;
      CheckBox staffAttendanceCheck = ViewBindings.findChildViewById(rootView, id);
      if (staffAttendanceCheck == null) {
        break missingId;
      }

      id = R.id.continueButton;
      Button continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.skipButton;
      Button skipButton = ViewBindings.findChildViewById(rootView, id);
      if (skipButton == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeed; the root itself must be a FrameLayout, or
      // this cast throws ClassCastException.
      return new BusinessLocationDetailsBinding((FrameLayout) rootView, contentLayout, choicesLayout, billingCheck, inventoryCheck, printBillCheck, expenseCheck, reportDailySalesCheck, reportProfitsCheck, staffAttendanceCheck, continueButton, skipButton, progress);
    }
    // Example: if the layout lacks skipButton, the lookups up to continueButton succeed, id still
    // holds R.id.skipButton here, and the message ends with that id's full resource name, of the
    // form package:id/skipButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
