/*
 * Gives typed access to the views of the attendance preview layout. A caller either inflates the
 * layout through one of the inflate methods, which end in bind, or passes an already inflated root
 * straight to bind. bind finds each required child by id in a fixed order. It stops at the first
 * missing one and throws with that id's resource name; otherwise it builds the binding. The
 * binding holds only these view references and no other state.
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
 * Holds the views of R.layout.attendance_preview, one staff member's attendance over a date range.
 */
public final class AttendancePreviewBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot. bind casts the given root to LinearLayout, so a root
   * of another type fails there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView absentCountText;

  @NonNull
  public final TextView dateRangeText;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final TextView hoursLabelText;

  @NonNull
  public final TextView overTimeCountText;

  @NonNull
  public final TextView presentCountText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatButton settlementButton;

  @NonNull
  public final View shiftSummaryDivider;

  @NonNull
  public final LinearLayout shiftSummaryLayout;

  @NonNull
  public final LinearLayout totalHoursLayout;

  @NonNull
  public final TextView totalHoursText;

  @NonNull
  public final TextView underTimeCountText;

  /**
   * Private, so instances come only from bind, which has found every view before calling it.
   */
  private AttendancePreviewBinding(@NonNull LinearLayout rootView, @NonNull TextView absentCountText, @NonNull TextView dateRangeText, @NonNull TextView emptyView, @NonNull TextView hoursLabelText, @NonNull TextView overTimeCountText, @NonNull TextView presentCountText, @NonNull RecyclerView recyclerView, @NonNull AppCompatButton settlementButton, @NonNull View shiftSummaryDivider, @NonNull LinearLayout shiftSummaryLayout, @NonNull LinearLayout totalHoursLayout, @NonNull TextView totalHoursText, @NonNull TextView underTimeCountText) {
    this.rootView = rootView;
    this.absentCountText = absentCountText;
    this.dateRangeText = dateRangeText;
    this.emptyView = emptyView;
    this.hoursLabelText = hoursLabelText;
    this.overTimeCountText = overTimeCountText;
    this.presentCountText = presentCountText;
    this.recyclerView = recyclerView;
    this.settlementButton = settlementButton;
    this.shiftSummaryDivider = shiftSummaryDivider;
    this.shiftSummaryLayout = shiftSummaryLayout;
    this.totalHoursLayout = totalHoursLayout;
    this.totalHoursText = totalHoursText;
    this.underTimeCountText = underTimeCountText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the root's layout_width and layout_height attributes are not turned into
   * layout params, so the caller adds getRoot to a container itself.
   */
  @NonNull
  public static AttendancePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AttendancePreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attaching is always false here. The parent only lets the root's layout params be built for
    // it, and the view is added by hand below when asked.
    View root = inflater.inflate(R.layout.attendance_preview, parent, false);
    // A true attachToParent needs a non-null parent, as addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AttendancePreviewBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks out of this labelled block with id still holding the id just tried.
    // If dateRangeText is absent, id is R.id.dateRangeText at the break and no later lookup runs.
    missingId: {
      id = R.id.absentCountText;
      // findChildViewById searches rootView's children. The result takes the variable's type, so a
      // view of another class under this id fails with a ClassCastException, not null.
      TextView absentCountText = ViewBindings.findChildViewById(rootView, id);
      if (absentCountText == null) {
        break missingId;
      }

      id = R.id.dateRangeText;
      TextView dateRangeText = ViewBindings.findChildViewById(rootView, id);
      if (dateRangeText == null) {
        break missingId;
      }

      id = R.id.emptyView;
      TextView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.hoursLabelText;
      TextView hoursLabelText = ViewBindings.findChildViewById(rootView, id);
      if (hoursLabelText == null) {
        break missingId;
      }

      id = R.id.overTimeCountText;
      TextView overTimeCountText = ViewBindings.findChildViewById(rootView, id);
      if (overTimeCountText == null) {
        break missingId;
      }

      id = R.id.presentCountText;
      TextView presentCountText = ViewBindings.findChildViewById(rootView, id);
      if (presentCountText == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.settlementButton;
      AppCompatButton settlementButton = ViewBindings.findChildViewById(rootView, id);
      if (settlementButton == null) {
        break missingId;
      }

      id = R.id.shiftSummaryDivider;
      View shiftSummaryDivider = ViewBindings.findChildViewById(rootView, id);
      if (shiftSummaryDivider == null) {
        break missingId;
      }

      id = R.id.shiftSummaryLayout;
      LinearLayout shiftSummaryLayout = ViewBindings.findChildViewById(rootView, id);
      if (shiftSummaryLayout == null) {
        break missingId;
      }

      id = R.id.totalHoursLayout;
      LinearLayout totalHoursLayout = ViewBindings.findChildViewById(rootView, id);
      if (totalHoursLayout == null) {
        break missingId;
      }

      id = R.id.totalHoursText;
      TextView totalHoursText = ViewBindings.findChildViewById(rootView, id);
      if (totalHoursText == null) {
        break missingId;
      }

      id = R.id.underTimeCountText;
      TextView underTimeCountText = ViewBindings.findChildViewById(rootView, id);
      if (underTimeCountText == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups found a view; the argument order must match the
      // constructor's.
      return new AttendancePreviewBinding((LinearLayout) rootView, absentCountText, dateRangeText, emptyView, hoursLabelText, overTimeCountText, presentCountText, recyclerView, settlementButton, shiftSummaryDivider, shiftSummaryLayout, totalHoursLayout, totalHoursText, underTimeCountText);
    }
    // Runs only after a break. getResourceName turns the missing id into its full package, type
    // and entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
