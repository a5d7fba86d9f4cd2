/*
 * Binds the hours editor layout by finding its three inputs (hours, amount, note) and their three
 * image views once, and keeps them as public fields. inflate creates the layout unattached, adds
 * it to the parent only when asked, and always ends in bind. bind needs all six ids present and
 * throws naming the first one it cannot find, so the layout and this class must agree on every id.
 */
package com.eldevio.pos.staff.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eldevio.pos.staff.R;

/**
 * Holds the views of R.layout.attendance_hours_editor: a day's hours, amount and note.
 */
public final class AttendanceHoursEditorBinding implements ViewBinding {
  /**
   * The root is private and is returned by getRoot(); callers show the whole editor through it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView checkAmount;

  /**
   * UTOT is part of the id as declared in the layout; the field name follows the XML id unchanged.
   */
  @NonNull
  public final ImageView checkHoursUTOT;

  @NonNull
  public final ImageView checkNotes;

  @NonNull
  public final EditText etAmount;

  @NonNull
  public final EditText etHours;

  @NonNull
  public final EditText etNotes;

  private AttendanceHoursEditorBinding(@NonNull LinearLayout rootView, @NonNull ImageView checkAmount, @NonNull ImageView checkHoursUTOT, @NonNull ImageView checkNotes, @NonNull EditText etAmount, @NonNull EditText etHours, @NonNull EditText etNotes) {
    this.rootView = rootView;
    this.checkAmount = checkAmount;
    this.checkHoursUTOT = checkHoursUTOT;
    this.checkNotes = checkNotes;
    this.etAmount = etAmount;
    this.etHours = etHours;
    this.etNotes = etNotes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AttendanceHoursEditorBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AttendanceHoursEditorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToParent is handled by addView below rather than by inflate, so a true value with a
    // null parent fails there.
    View root = inflater.inflate(R.layout.attendance_hours_editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AttendanceHoursEditorBinding bind(@NonNull View rootView) {
    // Assigned before each lookup so that, on failure, it still holds the id of the view just
    // tried.
    int id;
    // Lookups run in id-name order; the first null breaks to the throw and the rest are not tried.
    missingId: {
      id = R.id.checkAmount;
      ImageView checkAmount = ViewBindings.findChildViewById(rootView, id);
      if (checkAmount == null) {
        break missingId;
      }

      id = R.id.checkHoursUTOT;
      ImageView checkHoursUTOT = ViewBindings.findChildViewById(rootView, id);
      if (checkHoursUTOT == null) {
        break missingId;
      }

      id = R.id.checkNotes;
      ImageView checkNotes = ViewBindings.findChildViewById(rootView, id);
      if (checkNotes == null) {
        break missingId;
      }

      id = R.id.etAmount;
      EditText etAmount = ViewBindings.findChildViewById(rootView, id);
      if (etAmount == null) {
        break missingId;
      }

      id = R.id.etHours;
      EditText etHours = ViewBindings.findChildViewById(rootView, id);
      if (etHours == null) {
        break missingId;
      }

      id = R.id.etNotes;
      EditText etNotes = ViewBindings.findChildViewById(rootView, id);
      if (etNotes == null) {
        break missingId;
      }

      // Every field is non-null here, which is what lets callers use the @NonNull fields without
      // checks; the cast requires a LinearLayout root.
      return new AttendanceHoursEditorBinding((LinearLayout) rootView, checkAmount, checkHoursUTOT, checkNotes, etAmount, etHours, etNotes);
    }
    // The message carries the full resource name, for example package:id/etHours when the hours
    // field is gone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
