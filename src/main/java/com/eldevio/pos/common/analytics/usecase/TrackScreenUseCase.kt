package com.eldevio.pos.common.analytics.usecase

import com.eldevio.pos.common.analytics.AnalyticsService

/**
 * The business events use case under the name the onboarding screen gives it.
 */
class TrackScreenUseCase(analyticsService: AnalyticsService?) : BusinessAnalyticsUseCase(analyticsService)
