/*
 * Bottom sheet where staff enter hours and an amount for an under-time or over-time entry, or
 * working hours for hourly-paid accounts, and the result is reported through
 * AttendanceActionCallback. setData must run before the view is built, because onCreateView reads
 * the stored callback, account, attendance, type, position and holder to prefill fields, label the
 * save button and wire the buttons. Hours and amount are converted into each other by text
 * watchers that attach only after one of the two fields gains focus. Save, the hourly present
 * button and a confirmed delete each build a new StaffAttendance, pass it to onAttendanceMarked
 * and dismiss the sheet.
 */
package com.eldevio.pos.staff.fragment

import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.eldevio.pos.common.helper.Utils
import com.eldevio.pos.common.model.StaffAccount
import com.eldevio.pos.core.models.StaffAttendance
import com.eldevio.pos.staff.StaffStringRes
import com.eldevio.pos.staff.callbacks.AttendanceActionCallback
import com.eldevio.pos.staff.databinding.UnderOverTimeBinding
import com.eldevio.pos.staff.helper.DateHelpers
import com.eldevio.pos.staff.helper.InputFieldRangeDouble
import com.eldevio.pos.staff.helper.StaffConstants
import com.eldevio.pos.staff.helper.UIHelper
import java.util.Calendar

class UnderTimeOvertTimeBottomSheetFragment : BaseBottomSheetFragment() {
    /**
     * Holds the inflated layout from onCreateView until onDestroy clears it, so the many non-null
     * assertions below only hold while the view exists.
     */
    private var binding: UnderOverTimeBinding? = null
    var callback: AttendanceActionCallback? = null
    var account: StaffAccount? = null
    var attendance: StaffAttendance? = null
    var holder: RecyclerView.ViewHolder? = null
    var type: String? = null
    var underTimeHours: Double? = null
    var underTimeAmount: Double? = null
    var position: Int? = null
    /**
     * Together with hoursFocused, records which field was focused first; only one of the two flags
     * can be set, so only one direction of conversion is wired.
     */
    var amountFocused = false
    var hoursFocused = false

    private fun getBinding(): UnderOverTimeBinding {
        return binding!!
    }

    /**
     * Hides the delete link only when notes (trimmed), amount and hours are all empty, so there is
     * nothing to clear. It is called after prefilling, so any loaded value keeps delete visible.
     */
    private fun hideDeleteIfEmpty() {
        if (Utils.isStringValid(binding!!.inputs.etNotes.text.toString().trim())) {
            return
        }
        if (Utils.isStringValid(binding!!.inputs.etAmount.text.toString())) {
            return
        }
        if (Utils.isStringValid(binding!!.inputs.etHours.text.toString())) {
            return
        }
        binding!!.delete.visibility = View.GONE
    }

    /**
     * Both buttons share deleteConfirmationListener, which tells them apart by the button constant
     * it receives.
     */
    private fun showDeleteConfirmation() {
        requireActivity().let {
            AlertDialog.Builder(it)
                .setMessage(getString(StaffStringRes.delete_confirmation_message))
                .setPositiveButton(getString(StaffStringRes.yes), deleteConfirmationListener)
                .setNegativeButton(getString(StaffStringRes.no), deleteConfirmationListener)
                .show()
        }
    }

    // Monthly salaries are spread over the days of the current month.
    val dailySalary: Double
        get() {
            // Throws if account or its salaryAmount is null, so every caller checks salaryAmount
            // first. Calendar.MONTH is zero-based, hence the plus one. Example: monthly 3000 in a
            // 30-day month gives 100 per day; any other salary type returns salaryAmount
            // unchanged.
            val salary = account?.salaryAmount!!
            val daysInMonth = DateHelpers.getDaysInMonth(
                DateHelpers.getCalendarNow().get(Calendar.YEAR),
                DateHelpers.getCalendarNow().get(Calendar.MONTH) + 1,
            )
            if (account?.salaryType == StaffConstants.Monthly) {
                return account?.salaryAmount!! / daysInMonth
            }
            return salary
        }

    /**
     * Attached only when the amount field was focused first. It rewrites the hours field on every
     * change of the amount field.
     */
    fun watchAmountField() {
        binding!!.inputs.etAmount.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
                override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
                    if (Utils.isValidDouble(account?.salaryAmount)) {
                        val totalAmount = binding!!.inputs.etAmount.text.toString()
                        if (Utils.isValidDouble(account?.shiftHours)) {
                            if (amountFocused) {
                                val shiftHours = account?.shiftHours!!
                                // Amount as a share of a day's pay, times shift hours. Example:
                                // amount 50, daily salary 100 and 8 shift hours give 50 / 100 * 8
                                // = 4.0 hours.
                                val amount = Utils.convertToDouble(totalAmount) / dailySalary * shiftHours
                                binding!!.inputs.etHours.setText(Utils.roundOfOnePlace(amount))
                            }
                        }
                        val salaryType = account?.salaryType
                        if (Utils.isStringValid(salaryType)) {
                            // For hourly accounts this runs even without amountFocused and after
                            // the shift-based branch, so its unrounded result replaces that value.
                            // Example: amount 50 at rate 10 gives 5.0.
                            if (salaryType == StaffConstants.Hourly) {
                                binding!!.inputs.etHours.setText((Utils.convertToDouble(totalAmount) / account?.salaryAmount!!).toString())
                            }
                        }
                    }
                }

                override fun afterTextChanged(editable: Editable) {}
            },
        )
    }

    /**
     * Mirror of watchAmountField for the hours field, attached only when hours was focused first.
     */
    fun watchHoursField() {
        binding!!.inputs.etHours.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
                override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
                    val totalHours = binding!!.inputs.etHours.text.toString()
                    if (Utils.isValidDouble(account?.salaryAmount)) {
                        if (Utils.isValidDouble(account?.shiftHours)) {
                            if (hoursFocused) {
                                // Inverse of the amount-to-hours formula: 4 hours with a daily
                                // salary of 100 and 8 shift hours gives 100 * 4 / 8 = 50.0.
                                var amount = (dailySalary * Utils.convertToDouble(totalHours))
                                amount = amount / account?.shiftHours!!
                                binding!!.inputs.etAmount.setText(Utils.roundOfOnePlace(amount))
                            }
                        }
                    }
                    val salaryType = account?.salaryType
                    if (Utils.isValidDouble(account?.salaryAmount)) {
                        if (Utils.isStringValid(salaryType)) {
                            // For hourly accounts the amount becomes rate times hours, unrounded,
                            // replacing the shift-based value above. Example: 5 hours at 10 gives
                            // 50.0.
                            if (salaryType == StaffConstants.Hourly) {
                                binding!!.inputs.etAmount.setText((account?.salaryAmount!! * Utils.convertToDouble(totalHours)).toString())
                            }
                        }
                    }
                }

                override fun afterTextChanged(editable: Editable) {}
            },
        )
    }

    /**
     * Stores the context the sheet needs. position is later force-unwrapped when the callback
     * fires, so this must be called before any button is used.
     */
    fun setData(
        underOverTimeCallback: AttendanceActionCallback,
        staffAccount: StaffAccount?,
        staffAttendance: StaffAttendance?,
        type: String?,
        position: Int,
        holder: RecyclerView.ViewHolder?,
    ) {
        callback = underOverTimeCallback
        account = staffAccount
        attendance = staffAttendance
        this.type = type
        this.position = position
        this.holder = holder
    }

    /**
     * Copies the stored under-time values into fields and prefills notes. Amount and hours fields
     * are filled later in onCreateView, not here.
     */
    fun loadAttendance() {
        val notes = attendance?.notes
        underTimeHours = attendance?.underTimeHours
        underTimeAmount = attendance?.underTimeAmount
        if (Utils.isStringValid(notes)) {
            binding!!.inputs.etNotes.setText(notes)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = UnderOverTimeBinding.inflate(inflater, container, false)
        // Hours entry is limited by a min-max filter with bounds 0.0 and 23.9.
        binding!!.inputs.etHours.setFilters(arrayOf<InputFilter>(InputFieldRangeDouble.MinMaxFilterDouble(0.0, 23.9)))
        UIHelper.underLineTexts(binding!!.delete)
        UIHelper.setInputFilledCheckImage(binding!!.inputs.etNotes, binding!!.inputs.checkNotes)
        UIHelper.setInputFilledCheckImage(binding!!.inputs.etHours, binding!!.inputs.checkHoursUTOT)
        UIHelper.setInputFilledCheckImage(binding!!.inputs.etAmount, binding!!.inputs.checkAmount)
        if (attendance != null) {
            loadAttendance()
        }
        val salaryType = account?.salaryType
        // Only hourly accounts get the present button. It marks the day present with the typed
        // notes and sends no hours or amount.
        if (salaryType == StaffConstants.Hourly) {
            val totalHrs = attendance?.totalHrs
            binding!!.btnPresent.visibility = View.VISIBLE
            binding!!.btnPresent.setOnClickListener { view ->
                val attendance = StaffAttendance()
                attendance.notes = binding!!.inputs.etNotes.text.toString()
                attendance.setPresent(true)
                if (callback != null) {
                    callback!!.onAttendanceMarked(attendance, this.account, position!!, holder)
                }
                dismiss()
            }
            if (Utils.isValidDouble(totalHrs)) {
                binding!!.inputs.etHours.setText(totalHrs.toString())
            }
        }
        // Saving needs both fields to parse as valid numbers, otherwise a toast asks for valid
        // values and the sheet stays open.
        binding!!.btnSave.setOnClickListener { view ->
            var totalAmount: Double? = Utils.convertToDouble(binding!!.inputs.etAmount.text.toString())
            val totalHours: Double? = Utils.convertToDouble(binding!!.inputs.etHours.text.toString())
            if (Utils.isValidDouble(totalAmount) && Utils.isValidDouble(totalHours)) {
                if (!Utils.isValidDouble(totalHours)) {
                    if (account?.salaryType == StaffConstants.Hourly) {
                        Toast.makeText(
                            activity,
                            getString(StaffStringRes.enter_hours),
                            Toast.LENGTH_SHORT,
                        ).show()
                        return@setOnClickListener
                    }
                }
                val attendance = StaffAttendance()
                attendance.notes = binding!!.inputs.etNotes.text.toString()
                // The type decides whether the values go into the under-time or the over-time
                // fields. A fresh attendance object is sent, not the loaded one.
                if (Utils.isStringValid(type)) {
                    if (type == StaffConstants.under_time) {
                        val amount = binding!!.inputs.etAmount.text.toString()
                        val hours = binding!!.inputs.etHours.text.toString()
                        if (Utils.isStringValid(amount)) {
                            attendance.underTimeAmount = Utils.convertToDouble(amount)
                        }
                        if (Utils.isStringValid(hours)) {
                            attendance.underTimeHours = Utils.convertToDouble(hours)
                        }
                    }
                    if (type == StaffConstants.over_time) {
                        val amount = binding!!.inputs.etAmount.text.toString()
                        val hours = binding!!.inputs.etHours.text.toString()
                        if (Utils.isStringValid(amount)) {
                            attendance.overTimeAmount = Utils.convertToDouble(amount)
                        }
                        if (Utils.isStringValid(hours)) {
                            attendance.overTimeHours = Utils.convertToDouble(hours)
                        }
                    }
                }

                // Hourly accounts also get the numbers as totalHrs and totalAmount, in addition to
                // any under-time or over-time fields.
                if (Utils.isStringValid(salaryType)) {
                    if (salaryType == StaffConstants.Hourly) {
                        if (Utils.isValidDouble(totalHours)) {
                            attendance.totalHrs = totalHours!!
                        }
                        if (Utils.isValidDouble(totalAmount)) {
                            attendance.totalAmount = totalAmount
                        }
                    }
                }
                attendance.setPresent(true)
                if (callback != null) {
                    callback!!.onAttendanceMarked(attendance, account, position!!, holder)
                }
                dismiss()
            } else {
                Toast.makeText(activity, getString(StaffStringRes.enter_valid_values), Toast.LENGTH_SHORT).show()
            }
        }
        binding!!.btnClose.setOnClickListener { view: View? -> dismiss() }
        binding!!.delete.setOnClickListener { view: View? -> showDeleteConfirmation() }
        // Prefills happen before the focus listeners below run, so no watcher is attached yet and
        // setting these texts triggers no conversion.
        if (Utils.isStringValid(type)) {
            if (type == StaffConstants.under_time) {
                binding!!.btnSave.text = getString(StaffStringRes.save_under_time)
                if (Utils.isValidDouble(attendance?.underTimeAmount)) {
                    binding!!.inputs.etAmount.setText(Utils.roundOfOnePlace(attendance?.underTimeAmount))
                }
                if (Utils.isValidDouble(attendance?.underTimeHours)) {
                    binding!!.inputs.etHours.setText(Utils.roundOfOnePlace(attendance?.underTimeHours))
                }
            }
            if (type == StaffConstants.over_time) {
                binding!!.btnSave.text = getString(StaffStringRes.save_over_time)
                if (Utils.isValidDouble(attendance?.overTimeAmount)) {
                    binding!!.inputs.etAmount.setText(Utils.roundOfOnePlace(attendance?.overTimeAmount))
                }
                if (Utils.isValidDouble(attendance?.overTimeHours)) {
                    binding!!.inputs.etHours.setText(Utils.roundOfOnePlace(attendance?.overTimeHours))
                }
            }
        }
        // Runs after the type block, so for hourly accounts the working-hours label and stored
        // totals replace the under-time or over-time label and values.
        if (Utils.isStringValid(salaryType)) {
            if (salaryType == StaffConstants.Hourly) {
                binding!!.btnSave.text = getString(StaffStringRes.save_working_hours)
                if (Utils.isValidDouble(attendance?.totalAmount)) {
                    binding!!.inputs.etAmount.setText(Utils.roundOfOnePlace(attendance?.totalAmount))
                }
                if (Utils.isValidDouble(attendance?.totalHrs)) {
                    binding!!.inputs.etHours.setText(Utils.roundOfOnePlace(attendance?.totalHrs))
                }
            }
        }
        // Whichever field gets focus first drives the value of the other one.
        binding!!.inputs.etHours.onFocusChangeListener = View.OnFocusChangeListener { view, focused ->
            if (focused && !amountFocused) {
                // The flag blocks the amount field's listener from also attaching a watcher.
                // Otherwise each field would rewrite the other in a loop.
                hoursFocused = true
                watchHoursField()
            }
        }

        binding!!.inputs.etAmount.onFocusChangeListener = View.OnFocusChangeListener { view, focused ->
            if (focused && !hoursFocused) {
                amountFocused = true
                watchAmountField()
            }
        }
        // Must follow all prefills, since it judges emptiness from the current field texts.
        hideDeleteIfEmpty()
        return binding!!.root
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    /**
     * On yes, sends a zeroed attendance for the current type, marked not present, and dismisses
     * both the dialog and the sheet. On no, only the dialog closes.
     */
    internal var deleteConfirmationListener =
        DialogInterface.OnClickListener { dialogInterface, i ->
            when (i) {
                DialogInterface.BUTTON_POSITIVE -> {
                    val attendance = StaffAttendance()
                    attendance.notes = ""
                    if (Utils.isStringValid(type)) {
                        if (type == StaffConstants.under_time) {
                            attendance.underTimeHours = 0.0
                            attendance.underTimeAmount = 0.0
                        }
                        if (type == StaffConstants.over_time) {
                            attendance.overTimeAmount = 0.0
                            attendance.overTimeHours = 0.0
                        }
                    }
                    // Totals are zeroed whatever the type, so deleting an under-time or over-time
                    // entry also clears hourly totals.
                    attendance.totalHrs = 0.0
                    attendance.totalAmount = 0.0
                    attendance.setPresent(false)
                    attendance.setUnchecked(null)
                    // Sets a shared static flag before the callback, so code reached through
                    // onAttendanceMarked can see that this update is a deletion.
                    StaffConstants.isDelete = true
                    if (callback != null) {
                        callback!!.onAttendanceMarked(attendance, account, position!!, holder)
                    }
                    dialogInterface.dismiss()
                    dismiss()
                }
                DialogInterface.BUTTON_NEGATIVE -> {
                    dialogInterface.dismiss()
                    return@OnClickListener
                }
            }
        }
}
