/*
 * Logs multi-login wall events: when the wall is shown and which CTA was clicked, both through
 * logEvent from BaseAnalyticsUseCase. Each enum argument is reduced to its label(). A null
 * argument still logs the event, with a null value for that property.
 */
package com.eldevio.pos.common.analytics.usecase

import com.eldevio.pos.common.analytics.AnalyticsService
import com.eldevio.pos.common.analytics.enums.MultiLoginDismissType
import com.eldevio.pos.common.analytics.enums.MultiLoginRestrictionMode
import com.eldevio.pos.common.analytics.enums.MultiLoginWallCTA
import com.eldevio.pos.common.analytics.enums.MultiLoginWallViewedFrom
import com.eldevio.pos.common.analytics.enums.SubscriptionStatus

class MultiLoginRestrictionAnalyticsUseCase(
    analyticsService: AnalyticsService,
) : BaseAnalyticsUseCase(analyticsService) {


    fun trackMultiLoginWallCtaClicked(
        multiLoginWallCTA: MultiLoginWallCTA?,
        multiLoginDismissType: MultiLoginDismissType?,
        subscriptionStatus: SubscriptionStatus?,
    ) {
        logEvent(
            "Multi Login Wall CTAs Clicked",
            mutableMapOf(
                "Type" to multiLoginWallCTA?.label(),
                "Dismissed_Type" to multiLoginDismissType?.label(),
                "Subscription_Status" to subscriptionStatus?.label(),
            ),
        )
    }

    /**
     * "Type" here holds the restriction mode's label, while in the CTA event the same key holds
     * the clicked CTA.
     */
    fun trackMultiLoginWallViewed(
        multiLoginWallViewedFrom: MultiLoginWallViewedFrom?,
        subscriptionStatus: SubscriptionStatus?,
        mode: MultiLoginRestrictionMode?,
    ) {
        logEvent(
            "Multi Login Wall Viewed",
            mutableMapOf(
                "From" to multiLoginWallViewedFrom?.label(),
                "Subscription_Status" to subscriptionStatus?.label(),
                "Type" to mode?.label()
            ),
        )
    }

    companion object
}
