package com.eldevio.pos.common.analytics.usecase

import com.eldevio.pos.common.analytics.AnalyticsService

/**
 * The business group properties use case under the name the screens give it.
 */
class AmplitudeTrackingUseCase(analyticsService: AnalyticsService?) : BusinessGroupAnalyticsUseCase(analyticsService)
