package com.eldevio.pos.staff.callbacks;

import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.pos.common.model.StaffAccount;
import com.eldevio.pos.core.models.StaffAttendance;

/**
 * Actions on one day's attendance row, and the entry the hours sheet gives back. The sheets keep
 * the row's holder, which may be gone, so it may come back null.
 */
public interface AttendanceActionCallback {

    /** type is one of StaffConstants' actions: mark_attendance, under_time, over_time, absent, delete, notes. */
    void onAttendanceAction(StaffAccount staffAccount, StaffAttendance staffAttendance, String type,
                            int position, RecyclerView.ViewHolder holder);

    void onAttendanceMarked(StaffAttendance callBack, StaffAccount staffAccount, int position,
                            RecyclerView.ViewHolder holder);
}
