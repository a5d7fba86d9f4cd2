/*
 * Binds one row per day from parallel lists given by setAttendanceData: each day's yyyyMMdd path
 * and its attendance, which is null when nothing is recorded. Each row shows the readable date, a
 * status line built from the attendance flags and hours, and five buttons. Each button passes the
 * staff account at that position, the attendance (new, existing or null), an action constant, the
 * position and the holder to AttendanceActionCallback. Callers change the lists and then call
 * refreshItem to redraw a row.
 */
package com.eldevio.pos.staff.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.eldevio.pos.common.helper.Utils
import com.eldevio.pos.common.model.StaffAccount
import com.eldevio.pos.core.models.StaffAttendance
import com.eldevio.pos.core.repository.StaffRepository
import com.eldevio.pos.staff.R
import com.eldevio.pos.staff.callbacks.AttendanceActionCallback
import com.eldevio.pos.staff.helper.DateHelpers
import com.eldevio.pos.staff.helper.StaffConstants
import com.google.firebase.Timestamp
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * One staff member's attendance, a row a day: its state, and buttons that hand the day's action
 * (present, absent, under time, over time, notes) to the callback. accounts holds the staff member
 * once per day, in step with the days.
 */
class StaffAttendanceAdapter(
    private val context: Context,
    private val accounts: ArrayList<StaffAccount>,
    private val callback: AttendanceActionCallback,
) : RecyclerView.Adapter<StaffAttendanceAdapter.Holder>() {

    /**
     * datePaths and attendances are matched by index, so entry i of each describes the same day.
     */
    private var datePaths: List<String> = ArrayList()
    private var years: List<String> = ArrayList()
    private var attendances: List<StaffAttendance?> = ArrayList()
    private var staffRepo: StaffRepository? = null

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val date: TextView = view.findViewById(R.id.attendance_date)
        val status: TextView = view.findViewById(R.id.attendance_status)
        val present: View = view.findViewById(R.id.attendance_present)
        val absent: View = view.findViewById(R.id.attendance_absent)
        val underTime: View = view.findViewById(R.id.attendance_under_time)
        val overTime: View = view.findViewById(R.id.attendance_over_time)
        val notes: View = view.findViewById(R.id.attendance_notes)
    }

    /**
     * The lists are kept by reference, and nothing is redrawn here; the caller must notify the
     * adapter before rows show the new data.
     */
    fun setAttendanceData(datePaths: List<String>, years: List<String>, attendances: List<StaffAttendance?>) {
        this.datePaths = datePaths
        this.years = years
        this.attendances = attendances
    }

    fun setStaffRepository(staffRepo: StaffRepository) {
        this.staffRepo = staffRepo
    }

    fun refreshItem(position: Int) {
        notifyItemChanged(position)
    }

    /**
     * Using the shorter length keeps binding inside both lists: 30 dates with 28 attendances give
     * 28 rows.
     */
    override fun getItemCount(): Int = minOf(attendances.size, datePaths.size)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_staff_attendance, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // The click listeners below capture this value from bind time, so after an attendance
        // changes, refreshItem must rebind the row before a new click sees the new value.
        val attendance = attendances[position]
        holder.date.text = readableDate(datePaths[position])
        holder.status.text = status(attendance)
        holder.present.setOnClickListener {
            // The day is marked present from now, keeping what was already written for it.
            val marked = attendance ?: StaffAttendance()
            // When the day already has an attendance, the object held in attendances is changed in
            // place, so the list holds present = true before the callback runs.
            marked.present = true
            // An existing start time is kept: a day started at 09:00 and marked present again
            // still starts at 09:00.
            if (marked.startTime == null) marked.startTime = DateHelpers.getFirebaseTimeStamp()
            act(holder, marked, StaffConstants.mark_attendance)
        }
        // Absent always gets an object, a new one if the day has none, while the three actions
        // below pass the attendance as is, so the callback can receive null.
        holder.absent.setOnClickListener { act(holder, attendance ?: StaffAttendance(), StaffConstants.absent) }
        holder.underTime.setOnClickListener { act(holder, attendance, StaffConstants.under_time) }
        holder.overTime.setOnClickListener { act(holder, attendance, StaffConstants.over_time) }
        holder.notes.setOnClickListener { act(holder, attendance, StaffConstants.notes) }
    }

    private fun act(holder: Holder, attendance: StaffAttendance?, type: String) {
        // The position is read at click time rather than taken from bind time, so a row that has
        // moved since binding reports its current index. NO_POSITION means the row is being
        // removed or has not been laid out, and the click is dropped.
        val position = holder.adapterPosition
        if (position == RecyclerView.NO_POSITION) return
        // getOrNull gives a null account when accounts has fewer entries than there are days.
        callback.onAttendanceAction(accounts.getOrNull(position), attendance, type, position, holder)
    }

    private fun status(attendance: StaffAttendance?): String {
        if (attendance == null) return context.getString(R.string.staff_unmarked)
        val parts = ArrayList<String>()
        // Only the first matching branch adds a label: holiday beats leave, and leave beats
        // present. Absent shows when a marked time or unchecked value is set with none of the
        // three flags.
        when {
            attendance.holiday -> parts.add(context.getString(R.string.staff_holiday))
            attendance.leave -> parts.add(context.getString(R.string.staff_leave))
            attendance.present -> parts.add(context.getString(R.string.staff_present))
            attendance.markedTime != null || attendance.unchecked != null -> parts.add(context.getString(R.string.staff_absent))
            else -> parts.add(context.getString(R.string.staff_unmarked))
        }
        // The hours part depends on present alone, so a day that is both holiday and present shows
        // the holiday label followed by its hours.
        if (attendance.present && Utils.isValidDouble(attendance.totalHrs)) parts.add(Utils.roundOfOnePlace(attendance.totalHrs) + " h")
        if (Utils.isValidDouble(attendance.underTimeHours)) parts.add(context.getString(R.string.staff_under_time) + " " + Utils.roundOfOnePlace(attendance.underTimeHours))
        if (Utils.isValidDouble(attendance.overTimeHours)) parts.add(context.getString(R.string.staff_over_time) + " " + Utils.roundOfOnePlace(attendance.overTimeHours))
        // For example, a present day with over time reads "Present · <hours> h · <over time label>
        // <hours>", and an unmarked null day reads just the unmarked label.
        return parts.joinToString(" · ")
    }

    private fun readableDate(datePath: String): String = try {
        val date = SimpleDateFormat("yyyyMMdd", Locale.US).parse(datePath)!!
        DateHelpers.readableDateOnly(DateHelpers.getTimeFromTimeStamp(Timestamp(date)))
    } catch (e: Exception) {
        // A path that fails to parse is shown as it stands rather than hiding the row's date.
        datePath
    }
}
