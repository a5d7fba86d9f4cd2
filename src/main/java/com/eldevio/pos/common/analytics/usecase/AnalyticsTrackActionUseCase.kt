package com.eldevio.pos.common.analytics.usecase

import com.eldevio.pos.common.analytics.AnalyticsService

/**
 * The reports events use case under the name the report screens give it.
 */
class AnalyticsTrackActionUseCase(
    analyticsService: AnalyticsService,
    businessGroupUseCase: BusinessGroupAnalyticsUseCase,
) : ReportsAnalyticsUseCase(analyticsService, businessGroupUseCase)
