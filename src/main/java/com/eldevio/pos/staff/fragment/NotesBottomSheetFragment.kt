/*
 * Edits one attendance entry's notes and its holiday or leave flag in a bottom sheet, then hands
 * the result back through AttendanceNotesCallback.onNotesAdded. The caller must pass the data with
 * setNotesData before the view is built, because onCreateView fills the form from the held
 * attendance and the save and delete handlers read the stored position, account and holder. Saving
 * writes the two checkboxes onto the attendance and sends the trimmed notes, while deleting clears
 * both flags and sends an empty string. Both paths hide the keyboard and dismiss the sheet.
 */
package com.eldevio.pos.staff.fragment

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.eldevio.pos.common.helper.Utils
import com.eldevio.pos.common.model.StaffAccount
import com.eldevio.pos.core.models.StaffAttendance
import com.eldevio.pos.staff.StaffStringRes
import com.eldevio.pos.staff.callbacks.AttendanceNotesCallback
import com.eldevio.pos.staff.databinding.UnderOverTimeBinding
import com.eldevio.pos.staff.helper.UIHelper

class NotesBottomSheetFragment : BaseBottomSheetFragment() {
  private var binding: UnderOverTimeBinding? = null
  private var notesCallbackHelper: AttendanceNotesCallback? = null
  private var attendance: StaffAttendance? = null
  private var staffAccount: StaffAccount? = null
  /**
   * Nullable until setNotesData runs; the save and delete handlers unwrap it with !!, so both need
   * that call first.
   */
  private var position: Int? = null
  /**
   * Passed back unchanged to onNotesAdded so the caller can update the row the sheet was opened
   * from.
   */
  private var holder: RecyclerView.ViewHolder? = null

  /**
   * Hides the keyboard however the sheet closes, including a back press or an outside touch, not
   * only through dismissSheet.
   */
  override fun onDismiss(dialog: DialogInterface) {
    super.onDismiss(dialog)
    Utils.hideKeyboardFocus(requireView(), activity)
  }

  /**
   * Only stores references and reads nothing, so calling it after the view exists does not refresh
   * the form.
   */
  fun setNotesData(
    notesCallbackHelper: AttendanceNotesCallback,
    attendance: StaffAttendance?,
    staffAccount: StaffAccount?,
    position: Int,
    holder: RecyclerView.ViewHolder
  ) {
    this.notesCallbackHelper = notesCallbackHelper
    this.attendance = attendance
    this.staffAccount = staffAccount
    this.position = position
    this.holder = holder
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    binding = UnderOverTimeBinding.inflate(inflater, container, false)
    val notesLayout = binding!!.notesLayout
    with(notesLayout) {
      editorTitle.visibility = View.GONE
      input.visibility = View.VISIBLE
      // load values if attendance not null
      this@NotesBottomSheetFragment.attendance?.let {
        // Pre-ticks whichever flags the stored attendance already carries.
        holiday.isChecked = it.getHoliday()
        leave.isChecked = it.getLeave()
      }

      // Tapping either row checks that option and clears the other, so holiday and leave are never
      // both ticked by a tap.
      holidayLayout.setOnClickListener { _ ->
        holiday.isChecked = true
        leave.isChecked = false
      }
      leaveLayout.setOnClickListener { _ ->
        holiday.isChecked = false
        leave.isChecked = true
      }

      // load notes if notnull
      this@NotesBottomSheetFragment.attendance?.let {
        val notes = it.getNotes()
        // A null or invalid stored note leaves the input empty.
        if (notes != null && Utils.isStringValid(notes)) etNotes.setText(notes)
      }
    }
    notesLayout.etNotes.requestFocus()
    UIHelper.underLineTexts(binding!!.delete)
    notesLayout.let {
      UIHelper.setInputFilledCheckImage(
        it.etNotes,
        it.checkNotes
      )
    }
    binding!!.delete.setOnClickListener { showDeleteConfirmation() }
    binding!!.save.setOnClickListener {
      // Notes are trimmed, so whitespace-only input is sent as an empty string, the same value
      // that delete sends.
      val notes = binding!!.notesLayout.etNotes.text.toString().trim()
      attendance?.let {
        it.setHoliday(binding!!.notesLayout.holiday.isChecked)
        it.setLeave(binding!!.notesLayout.leave.isChecked)
      }
      // The attendance is passed even when null; the flags above are only written when it exists.
      notesCallbackHelper?.onNotesAdded(attendance, staffAccount, position!!, notes, holder)
      dismissSheet()
    }
    binding!!.cancel.setOnClickListener { dismissSheet() }
    // Evaluated once here, so delete shows only when the entry opened with notes or a flag set;
    // typing or ticking later does not change it.
    updateDeleteVisibility()

    return binding!!.root
  }

  override fun onDestroy() {
    super.onDestroy()
    binding = null
  }

  private fun showDeleteConfirmation() {
    AlertDialog.Builder(requireActivity())
      .setMessage(getString(StaffStringRes.delete_confirmation))
      .setPositiveButton(getString(StaffStringRes.delete_confirm_positive)) { _, _ ->
        attendance?.let {
          it.setHoliday(false)
          it.setLeave(false)
        }
        notesCallbackHelper?.onNotesAdded(attendance, staffAccount, position!!, "", holder)
        dismissSheet()
      }
      .setNegativeButton(getString(StaffStringRes.delete_confirm_negative)) { dialog, _ -> dialog.dismiss() }
      .show()
  }

  private fun updateDeleteVisibility() {
    with(binding!!) {
      val hasContent = (Utils.isStringValid(notesLayout.etNotes.text.toString().trim()) ||
        notesLayout.leave.isChecked || notesLayout.holiday.isChecked)
      delete.visibility = if (hasContent) View.VISIBLE else View.GONE
    }
  }

  /**
   * Hides the keyboard first, while the view still exists for requireView.
   */
  private fun dismissSheet() {
    Utils.hideKeyboardFocus(requireView(), activity)
    dismiss()
  }
}
