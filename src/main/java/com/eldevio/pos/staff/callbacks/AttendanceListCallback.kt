package com.eldevio.pos.staff.callbacks

import com.eldevio.pos.core.models.StaffAttendance

/**
 * Told when a staff member's attendance list has been read.
 */
interface AttendanceListCallback {
    fun onAttendanceListLoaded(workUniteDetailList: ArrayList<StaffAttendance>?)
}
