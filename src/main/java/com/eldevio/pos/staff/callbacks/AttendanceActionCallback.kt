package com.eldevio.pos.staff.callbacks

import androidx.recyclerview.widget.RecyclerView
import com.eldevio.pos.common.model.StaffAccount
import com.eldevio.pos.core.models.StaffAttendance

/**
 * Actions on one day's attendance row, and the entry the hours sheet gives back.
 */
interface AttendanceActionCallback {

    /** type is one of StaffConstants' actions: mark_attendance, under_time, over_time, absent, delete, notes. */
    fun onAttendanceAction(
        staffAccount: StaffAccount?,
        staffAttendance: StaffAttendance?,
        type: String?,
        position: Int,
        holder: RecyclerView.ViewHolder,
    )

    fun onAttendanceMarked(
        callBack: StaffAttendance?,
        staffAccount: StaffAccount?,
        position: Int,
        holder: RecyclerView.ViewHolder,
    )
}
