package com.eldevio.pos.common.analytics.usecase

import com.eldevio.pos.common.analytics.AnalyticsService

/**
 * The user-properties use case under the name the screens give it.
 */
class AnalyticsRepository(analyticsService: AnalyticsService?) : UserPropertiesAnalyticsUseCase(analyticsService)
