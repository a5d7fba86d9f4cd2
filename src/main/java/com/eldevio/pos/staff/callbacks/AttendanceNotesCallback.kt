package com.eldevio.pos.staff.callbacks

import androidx.recyclerview.widget.RecyclerView
import com.eldevio.pos.common.model.StaffAccount
import com.eldevio.pos.core.models.StaffAttendance

/**
 * Gets the note written (or cleared, as "") for one day's attendance.
 */
interface AttendanceNotesCallback {
    fun onNotesAdded(
        staffAttendance: StaffAttendance?,
        staffAccount: StaffAccount?,
        position: Int,
        notes: String?,
        holder: RecyclerView.ViewHolder,
    )
}
