package com.eldevio.pos.common.viewmodel

import androidx.lifecycle.ViewModel
import com.eldevio.pos.common.analytics.enums.BlockActivityAction
import com.eldevio.pos.common.analytics.usecase.StaffBlockAnalyticsUseCase

/**
 * Staff-limit wall: records that the wall was shown and which of its actions the user took.
 */
class StaffBlockViewModel(private val analyticsUseCase: StaffBlockAnalyticsUseCase) : ViewModel() {

    fun loadData() {
        analyticsUseCase.trackStaffBlockViewed()
    }

    fun track(action: BlockActivityAction) {
        analyticsUseCase.trackStaffBlockAction(action)
    }
}
