package com.eldevio.pos.common.analytics.usecase

import com.eldevio.pos.common.analytics.AnalyticsService

/**
 * The staff events use case under the name the staff screens give it.
 */
class AmplitudeUseCase(analyticsService: AnalyticsService) : StaffAnalyticsUseCase(analyticsService)
