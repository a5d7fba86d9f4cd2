/*
 * Gives typed access to the six child views of the self-attendance layout. A caller inflates the
 * layout, or passes an inflated root, and bind finds each view by id in a fixed order. The first
 * missing id stops the search and is reported by resource name in a NullPointerException. Nothing
 * but the view references is kept.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eldevio.pos.staff.R;

/**
 * Holds the views of R.layout.self_attendance, the sheet in which staff mark their own attendance.
 */
public final class SelfAttendanceBinding implements ViewBinding {
  /**
   * Root returned by getRoot; bind requires the given root to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView absentToday;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final LinearLayout punchInOutLayout;

  @NonNull
  public final AppCompatButton punchOut;

  @NonNull
  public final AppCompatButton save;

  @NonNull
  public final TextView time;

  private SelfAttendanceBinding(@NonNull LinearLayout rootView, @NonNull TextView absentToday, @NonNull TextView cancel, @NonNull LinearLayout punchInOutLayout, @NonNull AppCompatButton punchOut, @NonNull AppCompatButton save, @NonNull TextView time) {
    this.rootView = rootView;
    this.absentToday = absentToday;
    this.cancel = cancel;
    this.punchInOutLayout = punchInOutLayout;
    this.punchOut = punchOut;
    this.save = save;
    this.time = time;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelfAttendanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelfAttendanceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches. With attachToParent true, the root is added to parent below,
    // which must then be non-null.
    View root = inflater.inflate(R.layout.self_attendance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelfAttendanceBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup leaves id on the missing view and jumps past the return. With punchOut
    // absent, id is R.id.punchOut, and save and time are never looked up.
    missingId: {
      id = R.id.absentToday;
      TextView absentToday = ViewBindings.findChildViewById(rootView, id);
      if (absentToday == null) {
        break missingId;
      }

      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.punchInOutLayout;
      LinearLayout punchInOutLayout = ViewBindings.findChildViewById(rootView, id);
      if (punchInOutLayout == null) {
        break missingId;
      }

      id = R.id.punchOut;
      AppCompatButton punchOut = ViewBindings.findChildViewById(rootView, id);
      if (punchOut == null) {
        break missingId;
      }

      id = R.id.save;
      AppCompatButton save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      // All six views were found, so every @NonNull field gets a real view.
      return new SelfAttendanceBinding((LinearLayout) rootView, absentToday, cancel, punchInOutLayout, punchOut, save, time);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break. The full resource name of the missing id makes the failing
    // view plain in the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
