/*
 * Binds the notes editor layout and holds eight of its views: the title, the note input with its
 * image view, the holiday and leave checkboxes, and the rows that contain them. inflate creates
 * the view unattached, adds it to the parent only on request, then binds it. bind requires every
 * one of the eight ids to exist and stops at the first missing one, throwing with its resource
 * name.
 */
package com.eldevio.pos.staff.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eldevio.pos.staff.R;

/**
 * Holds the views of R.layout.attendance_notes_editor: a day's note and its holiday or leave mark.
 */
public final class AttendanceNotesEditorBinding implements ViewBinding {
  /**
   * Private and returned by getRoot(), so callers show the editor through that method.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView checkNotes;

  @NonNull
  public final TextView editorTitle;

  @NonNull
  public final EditText etNotes;

  /**
   * holiday and leave are separate checkboxes, and each has its own containing row below, so a row
   * and its box are addressed apart.
   */
  @NonNull
  public final CheckBox holiday;

  @NonNull
  public final LinearLayout holidayLayout;

  /**
   * The field name follows the layout id, input, as declared.
   */
  @NonNull
  public final LinearLayout input;

  @NonNull
  public final CheckBox leave;

  @NonNull
  public final LinearLayout leaveLayout;

  private AttendanceNotesEditorBinding(@NonNull LinearLayout rootView, @NonNull ImageView checkNotes, @NonNull TextView editorTitle, @NonNull EditText etNotes, @NonNull CheckBox holiday, @NonNull LinearLayout holidayLayout, @NonNull LinearLayout input, @NonNull CheckBox leave, @NonNull LinearLayout leaveLayout) {
    this.rootView = rootView;
    this.checkNotes = checkNotes;
    this.editorTitle = editorTitle;
    this.etNotes = etNotes;
    this.holiday = holiday;
    this.holidayLayout = holidayLayout;
    this.input = input;
    this.leave = leave;
    this.leaveLayout = leaveLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AttendanceNotesEditorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves attaching to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AttendanceNotesEditorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached and then added by hand; with attachToParent true, parent must not be
    // null.
    View root = inflater.inflate(R.layout.attendance_notes_editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AttendanceNotesEditorBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it names the view that was missing.
    int id;
    // Eight lookups in a labeled block; a null result breaks straight to the throw and the
    // remaining ids are not checked.
    missingId: {
      id = R.id.checkNotes;
      ImageView checkNotes = ViewBindings.findChildViewById(rootView, id);
      if (checkNotes == null) {
        break missingId;
      }

      id = R.id.editorTitle;
      TextView editorTitle = ViewBindings.findChildViewById(rootView, id);
      if (editorTitle == null) {
        break missingId;
      }

      id = R.id.etNotes;
      EditText etNotes = ViewBindings.findChildViewById(rootView, id);
      if (etNotes == null) {
        break missingId;
      }

      id = R.id.holiday;
      // The lookup only searches views below the root, so each id must sit on a descendant, not on
      // the root itself.
      CheckBox holiday = ViewBindings.findChildViewById(rootView, id);
      if (holiday == null) {
        break missingId;
      }

      id = R.id.holidayLayout;
      LinearLayout holidayLayout = ViewBindings.findChildViewById(rootView, id);
      if (holidayLayout == null) {
        break missingId;
      }

      id = R.id.input;
      LinearLayout input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.leave;
      CheckBox leave = ViewBindings.findChildViewById(rootView, id);
      if (leave == null) {
        break missingId;
      }

      id = R.id.leaveLayout;
      LinearLayout leaveLayout = ViewBindings.findChildViewById(rootView, id);
      if (leaveLayout == null) {
        break missingId;
      }

      // Reached only when all eight views were found; a root other than a LinearLayout makes the
      // cast throw.
      return new AttendanceNotesEditorBinding((LinearLayout) rootView, checkNotes, editorTitle, etNotes, holiday, holidayLayout, input, leave, leaveLayout);
    }
    // Resolves the failing id to its full name, such as package:id/leaveLayout, for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
