package com.eldevio.pos.staff.callbacks;

import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.pos.common.model.StaffAccount;
import com.eldevio.pos.core.models.StaffAttendance;

/**
 * Gets the note written (or cleared, as "") for one day's attendance.
 */
public interface AttendanceNotesCallback {
    void onNotesAdded(StaffAttendance staffAttendance, StaffAccount staffAccount, int position,
                      String notes, RecyclerView.ViewHolder holder);
}
