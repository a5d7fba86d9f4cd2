/*
 * Sends staff analytics events through logEvent from the base class: one on creation, one on
 * update and one on deletion. Each method reads values from StaffAccount, including the salary
 * cycle and role type from extension functions, and turns enum results into strings with
 * analyticsValue(). The update event compares an old and a new account to report which settings
 * changed. No state is kept between calls.
 */
package com.eldevio.pos.common.analytics.usecase

import com.eldevio.pos.common.analytics.AnalyticsService
import com.eldevio.pos.common.extensions.salaryCycle
import com.eldevio.pos.common.extensions.staffRoleType
import com.eldevio.pos.common.model.Business
import com.eldevio.pos.common.model.StaffAccount

open class StaffAnalyticsUseCase constructor(analyticsService: AnalyticsService) :
    BaseAnalyticsUseCase(analyticsService) {

    fun logStaffCreated(staff: StaffAccount, business: Business?) {
        // A null business or a null currency code falls back to an empty string, so Currency is
        // always present.
        val currencyCode = business?.isoCurrencyCode ?: ""
        logEvent(
            "New Staff", hashMapOf<String, Any?>().apply {
                put("Payroll_Selected", staff.isTrackAttendance)
                put("Staff_Id", staff.id)
                put("Permission_Selected", staff.isTrackPermissions)
                put("Salary_Cycle", staff.salaryCycle()?.analyticsValue())
                put("Salary_Amount", staff.salaryAmount)
                put("Currency", currencyCode)
                put("Allow_Self_Attendance", staff.isSelf_attendance)
                // Reports only whether a joining date exists, not the date itself.
                put("Joining_Date_Added", staff.joiningDate != null)
                put("Role_Type", staff.staffRoleType()?.analyticsValue())
            }
        )
    }

    fun logStaffUpdated(oldStaff: StaffAccount, updatedStaff: StaffAccount, business: Business?) {
        val currencyCode = business?.isoCurrencyCode ?: ""
        logEvent(
            "Update Staff", hashMapOf<String, Any?>().apply {
                // Each _Updated flag is true when the old and new values differ by ==, for example
                // when tracking attendance turns from false to true.
                put("Payroll_Updated", !(updatedStaff.isTrackAttendance == oldStaff.isTrackAttendance))
                put("Staff_Id", updatedStaff.id)
                put("Permission_Updated", !(updatedStaff.isTrackPermissions == oldStaff.isTrackPermissions))
                put("Salary_Cycle", updatedStaff.salaryCycle()?.analyticsValue())
                // Compared by analytics value, so two null salary cycles count as unchanged.
                put(
                    "Salary_Cycle_Updated",
                    !(updatedStaff.salaryCycle()?.analyticsValue() == oldStaff.salaryCycle()?.analyticsValue())
                )
                put("Salary_Amount", updatedStaff.salaryAmount)
                put("Salary_Amount_Updated", !(updatedStaff.salaryAmount == oldStaff.salaryAmount))
                put("Currency", currencyCode)
                put(
                    "Allow_Self_Attendance_Updated",
                    !(updatedStaff.isSelf_attendance == oldStaff.isSelf_attendance)
                )
                put("Joining_Date_Updated", !(updatedStaff.joiningDate == oldStaff.joiningDate))
                put("Role_Type", updatedStaff.staffRoleType()?.analyticsValue())
                put(
                    "Role_Type_Updated",
                    !(updatedStaff.staffRoleType()?.analyticsValue() == oldStaff.staffRoleType()?.analyticsValue())
                )
            }
        )
    }

    fun logStaffDeleted(staff: StaffAccount) {
        // Sends fewer fields than creation: no salary, currency, self-attendance or joining-date
        // data.
        logEvent(
            "Delete Staff",
            hashMapOf<String, Any?>().apply {
                put("Payroll_Selected", staff.isTrackAttendance)
                put("Staff_Id", staff.id)
                put("Permission_Selected", staff.isTrackPermissions)
                put("Role_Type", staff.staffRoleType()?.analyticsValue())
            }
        )
    }

    companion object
}
