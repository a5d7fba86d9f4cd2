package com.eldevio.pos.common.analytics.usecase

import com.eldevio.pos.common.analytics.AnalyticsService

/**
 * The user-properties use case under the name the barcode screen gives it.
 */
class AmplitudeRepository(analyticsService: AnalyticsService?) : UserPropertiesAnalyticsUseCase(analyticsService)
