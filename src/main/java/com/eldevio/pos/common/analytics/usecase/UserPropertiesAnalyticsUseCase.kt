package com.eldevio.pos.common.analytics.usecase

import com.eldevio.pos.common.analytics.AnalyticsService

/**
 * Sets the user properties that describe how the user works (uses tax, has printed).
 */
open class UserPropertiesAnalyticsUseCase(analyticsService: AnalyticsService?) :
    BaseAnalyticsUseCase(analyticsService) {

    fun trackTaxUsage(usingTax: Boolean) {
        analyticsService?.setUserProperty("Using Tax", usingTax.toString())
    }

    fun setHasPrinted(hasPrinted: Boolean) {
        analyticsService?.setUserProperty("Has Printed", hasPrinted.toString())
    }
}
