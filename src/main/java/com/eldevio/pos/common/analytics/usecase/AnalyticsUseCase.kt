package com.eldevio.pos.common.analytics.usecase

import com.eldevio.pos.common.analytics.AnalyticsService

/**
 * The expense events use case under the name the expense screen gives it.
 */
class AnalyticsUseCase(analyticsService: AnalyticsService?) : ExpenseAnalyticsUseCase(analyticsService)
