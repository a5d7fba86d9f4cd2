/*
 * Collects the resource ids that the attendance manager screen inflates and looks up, so the
 * activity reads them from one place.
 */
package com.eldevio.pos.staff;

import com.eldevio.pos.R;

/**
 * Layout and views of the attendance manager.
 */
public final class StaffLayoutIds {

    public static final int activityAttendanceManager = R.layout.activity_attendance_manager;
    public static final int toolbar = R.id.toolbar;
    public static final int staffList = R.id.staff_recycler_view;
    public static final int emptyView = R.id.staff_hint;
}
