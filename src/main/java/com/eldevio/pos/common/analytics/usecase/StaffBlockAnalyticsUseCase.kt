package com.eldevio.pos.common.analytics.usecase

import com.eldevio.pos.common.analytics.AnalyticsService
import com.eldevio.pos.common.analytics.enums.BlockActivityAction

/**
 * Events of the screen that blocks a staff member whose business may not take more staff.
 */
class StaffBlockAnalyticsUseCase(analyticsService: AnalyticsService?) : BaseAnalyticsUseCase(analyticsService) {

    fun trackStaffBlockViewed() {
        logEvent("Staff Block Page Viewed")
    }

    fun trackStaffBlockAction(action: BlockActivityAction) {
        logEvent("Staff Block Page CTA", mutableMapOf("Type" to action.analyticsValue()))
    }
}
