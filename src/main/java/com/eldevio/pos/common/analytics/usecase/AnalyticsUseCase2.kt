package com.eldevio.pos.common.analytics.usecase

import com.eldevio.pos.common.analytics.AnalyticsService
import com.eldevio.pos.common.analytics.amplitude.AmplitudeAnalytics

/**
 * The inventory events use case under the name the inventory health screens give it.
 */
class AnalyticsUseCase2(analyticsService: AnalyticsService) : InventoryAnalyticsUseCase(analyticsService) {
    constructor(analytics: AmplitudeAnalytics) : this(AmplitudeAnalytics.getInstance())
}
