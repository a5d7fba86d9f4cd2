package com.eldevio.pos.common.analytics.amplitude

import com.eldevio.pos.common.analytics.AnalyticsService

/**
 * The analytics service under the name some screens reach it by.
 */
class AmplitudeManager private constructor() {
    companion object {
        @JvmStatic
        fun getInstance(): AnalyticsService = AmplitudeAnalytics.getInstance()
    }
}
