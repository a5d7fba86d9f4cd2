package com.eldevio.pos.staff.helper

import com.eldevio.pos.common.model.StaffAccount
import com.google.firebase.firestore.QuerySnapshot

/**
 * Names shared by the staff, attendance and payroll screens: salary types, attendance modes and
 * actions, intent keys, and the few values handed from one screen to the next.
 */
object StaffConstants {

    const val Monthly = "Monthly"
    const val Hourly = "Hourly"
    const val Daily = "Daily"

    /** Salary types in the order of the form's cards: monthly, hourly, daily. */
    @JvmField
    val payTypes = arrayOf(Monthly, Hourly, Daily)

    const val single_attendance = "single"
    const val punch_in_out = "punch_in_out"

    const val mark_attendance = "mark_attendance"
    const val under_time = "under_time"
    const val over_time = "over_time"
    const val absent = "absent"
    const val delete = "delete"
    const val notes = "notes"

    const val bonus = "bonus"
    const val deduction = "deduction"

    /** Intent extra keys. */
    const val staffAccount = "staff_account"
    const val payroll_parcel_list = "payroll_parcel_list"

    /** The staff list the attendance and payroll screens read, set by the screen that opens them. */
    @JvmField
    var querySnapshot: QuerySnapshot? = null

    /** A payroll change handed back to the payment history when it resumes. */
    @JvmField
    var parcelListHelper: ParcelListHelper? = null

    /** Set while a delete is being saved, so the save stamps the entry as unchecked. */
    @JvmField
    var isDelete: Boolean = false

    /** The staff member just added by the staff form. */
    @JvmField
    var newStaffAccount: StaffAccount? = null
}
