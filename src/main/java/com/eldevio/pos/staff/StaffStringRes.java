/*
 * Maps the names that the staff screens use for their texts to string resource ids, so attendance
 * and payroll code refers to these constants; several of them point at strings shared with other
 * screens.
 */
package com.eldevio.pos.staff;

import com.eldevio.pos.R;

/**
 * Texts of the attendance and payroll screens.
 */
public final class StaffStringRes {

    /**
     * The constant's name differs from its resource: it points at the invite email error text.
     */
    public static final int inviteEmailFailed = R.string.invite_email_error;
    public static final int total_hours = R.string.staff_total_hours;
    public static final int under_time = R.string.staff_under_time;
    public static final int over_time = R.string.staff_over_time;
    public static final int attendance_marked_title = R.string.staff_attendance_marked_title;
    public static final int attendance_marked = R.string.staff_attendance_marked;
    public static final int attendance_already_marked = R.string.staff_attendance_already_marked;
    public static final int punch_in = R.string.staff_punch_in;
    public static final int punch_out = R.string.staff_punch_out;
    /**
     * The title and its two buttons use the app's general Delete and Cancel strings; the message
     * below is a separate string.
     */
    public static final int delete_confirmation = R.string.staff_delete_note_confirmation;
    public static final int delete_confirm_positive = R.string.delete;
    public static final int delete_confirm_negative = R.string.cancel;
    public static final int delete_confirmation_message = R.string.staff_delete_entry_confirmation;
    /**
     * Yes and no reuse the strings of the parking prompts.
     */
    public static final int yes = R.string.park_yes;
    public static final int no = R.string.park_no;
    public static final int enter_hours = R.string.staff_enter_hours;
    public static final int enter_valid_values = R.string.staff_enter_valid_values;
    public static final int save_under_time = R.string.staff_save_under_time;
    public static final int save_over_time = R.string.staff_save_over_time;
    public static final int save_working_hours = R.string.staff_save_working_hours;
}
