package com.eldevio.pos.staff.viewmodels

import androidx.lifecycle.ViewModel
import com.eldevio.pos.common.analytics.usecase.AmplitudeUseCase
import com.eldevio.pos.common.model.StaffAccount
import com.eldevio.pos.common.singleton.StateValue

/**
 * Reports what the staff form did (a staff member added, changed or removed) to analytics, with
 * the selected business.
 */
class StaffAccountViewModel(private val analytics: AmplitudeUseCase) : ViewModel() {

    /** staffCount is the number of staff the business had before this one was added. */
    fun onStaffCreated(staff: StaffAccount, staffCount: Int) {
        analytics.logStaffCreated(staff, StateValue.businessValue)
    }

    fun onStaffUpdated(oldStaff: StaffAccount, updatedStaff: StaffAccount) {
        analytics.logStaffUpdated(oldStaff, updatedStaff, StateValue.businessValue)
    }

    fun onStaffDeleted(staff: StaffAccount) {
        analytics.logStaffDeleted(staff)
    }
}
