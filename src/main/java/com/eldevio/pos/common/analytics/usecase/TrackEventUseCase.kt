package com.eldevio.pos.common.analytics.usecase

import com.eldevio.pos.common.analytics.AnalyticsService

/**
 * The onboarding events use case under the name the onboarding screen gives it. The printer
 * screen passes its user-properties use case too, for its print events.
 */
class TrackEventUseCase @JvmOverloads constructor(
    analyticsService: AnalyticsService,
    val userPropertiesAnalyticsUseCase: UserPropertiesAnalyticsUseCase = UserPropertiesAnalyticsUseCase(analyticsService),
) : OnboardingAnalyticsUseCase(analyticsService)
