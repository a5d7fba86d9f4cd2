/*
 * Lets a staff member record today's own attendance in a bottom sheet, as a single mark, as punch
 * in then punch out, or as absent. The account saved locally for the current user and business
 * decides the self-attendance mode and so which buttons show; in punch mode today's stored entry
 * is fetched first so an earlier punch in is known. Every button builds a fresh StaffAttendance,
 * and saveAttendance writes it under today's dateKey in the year's record through StaffRepository.
 * updateAttendanceUi then reflects the entry here and in the title view supplied by setLabelView,
 * and the sheet closes after each save, whether it succeeds or fails.
 */
package com.eldevio.pos.staff.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import com.google.firebase.Timestamp
import com.google.firebase.firestore.DocumentSnapshot
import com.eldevio.litecore.callbacks.RepositoryCallback
import com.eldevio.litecore.exceptions.RepositoryException
import com.eldevio.pos.common.helper.LocalSave
import com.eldevio.pos.common.helper.Utils
import com.eldevio.pos.common.model.StaffAccount
import com.eldevio.pos.core.models.StaffAttendance
import com.eldevio.pos.core.repository.StaffRepository
import com.eldevio.pos.staff.StaffStringRes
import com.eldevio.pos.staff.databinding.SelfAttendanceBinding
import com.eldevio.pos.staff.helper.DateHelpers
import com.eldevio.pos.staff.helper.StaffConstants
import dagger.hilt.android.AndroidEntryPoint
import java.util.Calendar
import java.util.HashMap
import java.util.TimeZone
import javax.inject.Inject

@AndroidEntryPoint
class SelfAttendanceBottomSheet : Hilt_SelfAttendanceBottomSheet() {
  private var binding: SelfAttendanceBinding? = null
  private var staffAccount: StaffAccount? = null
  /**
   * Punch-in time read back from today's stored entry; once set, the punch button keeps it as the
   * start and records now as the end.
   */
  private var startTimeStamp: Timestamp? = null
  private var endTimeStamp: Timestamp? = null
  /**
   * Title view owned by the caller; its text doubles as the marked state checked when the sheet
   * opens, and updateAttendanceUi rewrites it.
   */
  private var titleView: TextView? = null
  private var attendance: StaffAttendance? = null
  @Inject
  lateinit var staffRepo: StaffRepository
  private var dateKey = ""
  /**
   * Created once with the fragment, so the year and dateKey refer to the moment the instance was
   * made, not the moment of each save.
   */
  private var calendar = Calendar.getInstance(TimeZone.getDefault())

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    binding = SelfAttendanceBinding.inflate(inflater, container, false)

    val year = calendar.get(Calendar.YEAR)
    // Calendar.MONTH counts from zero, so one is added; month 3 and day 5 are then padded to 03
    // and 05 after the year.
    val month = calendar.get(Calendar.MONTH) + 1
    val day = calendar.get(Calendar.DAY_OF_MONTH)
    // today's key in yyyyMMdd form
    dateKey = year.toString() + "" + (if (month >= 1 && month < 10) "0$month" else month) +
      ("" + if (day >= 1 && day < 10) "0$day" else day)
    val isOwner = LocalSave.getIsOwner(context)
    // The owner flag is set on whatever account was passed in before this point; when a stored
    // copy exists it replaces that object below, and its own flag is what the later checks read.
    staffAccount?.setSelf_attendance(isOwner)
    val data = LocalSave.getStaffData(
      context,
      Utils.getUserEmailId(),
      LocalSave.getSelectedBusinessId(context)
    )
    if (Utils.isStringValid(data)) {
      staffAccount = Utils.gson.fromJson(data, StaffAccount::class.java)
    }
    // If the caller's title already says attendance is marked, the sheet only shows that state and
    // returns before any button listener is attached.
    if (binding != null &&
      titleView?.text.toString().equals(getString(StaffStringRes.attendance_marked_title), false)
    ) {
      binding!!.save.text = getString(StaffStringRes.attendance_marked)
      binding!!.save.isClickable = false
      binding!!.save.isLongClickable = false
      binding!!.punchOut.visibility = View.GONE
      binding!!.time.text = getString(StaffStringRes.attendance_already_marked)
      return binding!!.root
    }
    updateButtonVisibility()
    // Only punch mode loads today's record, to learn whether a punch in already exists.
    if (Utils.isValidBoolean(staffAccount?.isSelf_attendance()) &&
      staffAccount?.getSelfAttendanceAs().equals(StaffConstants.punch_in_out)
    ) {
      loadTodayAttendance()
    }
    if (binding != null) {
      binding!!.cancel.setOnClickListener { dismiss() }
      binding!!.absentToday.setOnClickListener {
        // An absent entry zeroes every hour and amount field and clears both times, stamping only
        // the unchecked time.
        attendance = StaffAttendance()
        // setting under time and over time to zero
        with(attendance!!) {
          setUnderTimeHours(0.0)
          setUnderTimeAmount(0.0)
          setOverTimeHours(0.0)
          setOverTimeAmount(0.0)
          setUnchecked(DateHelpers.getFirebaseTimeStamp())
          setPresent(false)
          setTotalHrs(0.0)
          setStartTime(null)
          setEndTime(null)
        }
        saveAttendance(attendance!!)
      }
      binding!!.save.setOnClickListener {
        attendance = StaffAttendance()
        // if single time attendance , just set current time as start time
        with(attendance!!) {
          setPresent(true)
          setMarkedTime(DateHelpers.getFirebaseTimeStamp())
          // Marked time and start time are the same instant.
          setStartTime(getMarkedTime())
        }
        saveAttendance(attendance!!)
      }
      binding!!.punchOut.setOnClickListener {
        attendance = StaffAttendance()
        with(attendance!!) {
          setPresent(true)
          // With no punch in known, this press records a punch in at now; once startTimeStamp
          // holds the loaded start, the press keeps it and adds now as the end, which is the punch
          // out.
          setStartTime(DateHelpers.getFirebaseTimeStamp())
          startTimeStamp?.let {
            setStartTime(it)
            setEndTime(DateHelpers.getFirebaseTimeStamp())
          }
        }
        saveAttendance(attendance!!)
      }
    }

    return binding!!.root
  }

  override fun onDestroy() {
    super.onDestroy()
    binding = null
  }

  override fun onDestroyView() {
    if (dialog != null && retainInstance) {
      dialog?.dismiss()
    }
    super.onDestroyView()
  }

  /**
   * Must be called before the view is created for the already-marked check in onCreateView to see
   * the title.
   */
  fun setLabelView(tvTitle: TextView) {
    titleView = tvTitle
  }

  private fun loadTodayAttendance() {
    val id = getStaffId()
    staffRepo.fetchAttendance(
      id,
      calendar.get(Calendar.YEAR).toString(),
      object : RepositoryCallback<DocumentSnapshot> {
        override fun onSuccess(value: DocumentSnapshot) {
          // The year record holds one field per dateKey, turned into StaffAttendance by a Gson
          // round trip; a missing field serializes to null and parses back as null, so no entry
          // for today means no UI change.
          val json = Utils.gson.toJson(value[dateKey])
          val attendance =
            Utils.gson.fromJson(json, StaffAttendance::class.java) as StaffAttendance?
          if (attendance != null) {
            updateAttendanceUi(attendance)
          }
        }

        // Fetch errors are ignored, leaving the buttons in their initial state.
        override fun onFailure(ex: RepositoryException) {}
      },
      false
    )
  }

  /**
   * Null when no account is known; saveAttendance unwraps the id with !!, so saving needs an
   * account.
   */
  private fun getStaffId(): String? {
    if (staffAccount != null) {
      return staffAccount!!.getId()
    }
    return null
  }

  /**
   * Single mode shows the one mark button and punch mode shows the punch layout instead; with self
   * attendance off or no mode set, the layout's default visibility stays.
   */
  private fun updateButtonVisibility() {
    if (staffAccount == null || binding == null) return
    val isEnabled = staffAccount!!.isSelf_attendance()
    if (isEnabled) {
      val attendanceType = staffAccount!!.getSelfAttendanceAs()
      if (Utils.isStringValid(attendanceType)) {
        if (attendanceType != null && attendanceType == StaffConstants.single_attendance) {
          binding!!.save.visibility = View.VISIBLE
          binding!!.punchInOutLayout.visibility = View.GONE
        }
        if (attendanceType != null && attendanceType == StaffConstants.punch_in_out) {
          binding!!.save.visibility = View.GONE
          binding!!.punchInOutLayout.visibility = View.VISIBLE
        }
      }
    }
  }

  private fun saveAttendance(attendance: StaffAttendance) {
    val by = Utils.getFirebaseUserId()
    attendance.setBy(by)
    val id = getStaffId()
    // Only today's entry goes into the map, keyed by dateKey, so one day is written into the
    // year's record.
    val month: MutableMap<String, StaffAttendance> = HashMap()
    month[dateKey] = attendance
    this@SelfAttendanceBottomSheet.attendance = attendance
    staffRepo.saveAttendance(
      id!!,
      calendar.get(Calendar.YEAR).toString(),
      month,
      object : RepositoryCallback<Boolean> {
        override fun onSuccess(value: Boolean) {
          updateAttendanceUi(attendance)
          // dismiss is skipped once state is saved, since dismissing a DialogFragment after
          // onSaveInstanceState throws.
          if (!isStateSaved()) {
            dismiss()
          }
        }

        override fun onFailure(ex: RepositoryException) {
          context?.let {
            Toast.makeText(it, ex.localizedMessage ?: ex.toString(), Toast.LENGTH_LONG).show()
          }
          if (!isStateSaved()) {
            dismiss()
          }
        }
      }
    )
  }

  /**
   * Single mode with a present entry locks the mark button and sets the marked title, which makes
   * the next opening return early. Otherwise start and end times are applied in order, so when
   * both exist the punch-out text wins and the punch button is hidden.
   */
  private fun updateAttendanceUi(attendance: StaffAttendance) {
    if (binding == null) return
    if (staffAccount?.isSelf_attendance() == true &&
      Utils.isStringValid(staffAccount?.getSelfAttendanceAs()) &&
      staffAccount?.getSelfAttendanceAs().equals(StaffConstants.single_attendance) &&
      attendance.getPresent()
    ) {
      binding!!.save.text = getString(StaffStringRes.attendance_marked)
      binding!!.save.isClickable = false
      binding!!.save.isLongClickable = false
      titleView?.text = getString(StaffStringRes.attendance_marked_title)
    } else {
      val startTime = attendance.getStartTime()
      val endTime = attendance.getEndTime()
      if (startTime != null) {
        binding!!.time.text = getString(StaffStringRes.punch_in) + ": " +
          DateHelpers.readableTimeOnly(DateHelpers.getTimeFromTimeStamp(startTime))
        startTimeStamp = startTime
        binding!!.punchOut.text = getString(StaffStringRes.punch_out)
        titleView?.text = binding!!.time.text.toString()
      }
      if (endTime != null) {
        binding!!.time.text = getString(StaffStringRes.punch_out) + ": " +
          DateHelpers.readableTimeOnly(DateHelpers.getTimeFromTimeStamp(endTime))
        endTimeStamp = endTime
        binding!!.punchOut.visibility = View.GONE
        binding!!.punchOut.isClickable = false
        binding!!.punchOut.isLongClickable = false
        titleView?.text = binding!!.time.text.toString()
      }
    }
  }
}
