/*
 * Gives typed access to the under-time and over-time layout, including two nested bindings: one
 * for the hours inputs and one for the notes. bind finds the plain views by id and binds each
 * included layout by passing its root to that layout's own bind. It throws with the resource name
 * of the first id it cannot find. Callers get the layout through inflate, which ends in bind.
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
 * Holds the views of R.layout.under_over_time, the sheet for a day's under time, over time, hours or note.
 */
public final class UnderOverTimeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnClose;

  @NonNull
  public final AppCompatButton btnPresent;

  @NonNull
  public final AppCompatButton btnSave;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView delete;

  /**
   * Nested binding for the included hours editor; its views are reached through this field.
   */
  @NonNull
  public final AttendanceHoursEditorBinding inputs;

  @NonNull
  public final AttendanceNotesEditorBinding notesLayout;

  @NonNull
  public final AppCompatButton save;

  private UnderOverTimeBinding(@NonNull LinearLayout rootView, @NonNull TextView btnClose, @NonNull AppCompatButton btnPresent, @NonNull AppCompatButton btnSave, @NonNull TextView cancel, @NonNull TextView delete, @NonNull AttendanceHoursEditorBinding inputs, @NonNull AttendanceNotesEditorBinding notesLayout, @NonNull AppCompatButton save) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnPresent = btnPresent;
    this.btnSave = btnSave;
    this.cancel = cancel;
    this.delete = delete;
    this.inputs = inputs;
    this.notesLayout = notesLayout;
    this.save = save;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UnderOverTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UnderOverTimeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Never attached by the inflater; a true attachToParent with a null parent fails at addView
    // below.
    View root = inflater.inflate(R.layout.under_over_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UnderOverTimeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnClose;
      TextView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnPresent;
      AppCompatButton btnPresent = ViewBindings.findChildViewById(rootView, id);
      if (btnPresent == null) {
        break missingId;
      }

      id = R.id.btnSave;
      AppCompatButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.delete;
      TextView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.inputs;
      // The include tag's id locates the included layout's root as a plain View; null means the
      // include itself is absent.
      View inputsView = ViewBindings.findChildViewById(rootView, id);
      if (inputsView == null) {
        break missingId;
      }
      // The inputs are bound at once, before notesLayout and save are looked up, so any error its
      // bind raises surfaces first.
      AttendanceHoursEditorBinding inputs = AttendanceHoursEditorBinding.bind(inputsView);

      id = R.id.notesLayout;
      View notesLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (notesLayoutView == null) {
        break missingId;
      }
      // Same two-step pattern as inputs: find the included root, then bind it.
      AttendanceNotesEditorBinding notesLayout = AttendanceNotesEditorBinding.bind(notesLayoutView);

      id = R.id.save;
      AppCompatButton save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded, including both included layouts.
      return new UnderOverTimeBinding((LinearLayout) rootView, btnClose, btnPresent, btnSave, cancel, delete, inputs, notesLayout, save);
    }
    // The id still holds the last lookup tried, which is the missing one. For a missing
    // notesLayout, the message names R.id.notesLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
