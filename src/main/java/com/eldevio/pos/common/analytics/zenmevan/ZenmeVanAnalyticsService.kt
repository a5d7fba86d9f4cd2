package com.eldevio.pos.common.analytics.zenmevan

import com.eldevio.pos.common.analytics.AnalyticsEvent
import com.eldevio.pos.common.analytics.AnalyticsService
import com.eldevio.pos.common.helper.Common

/**
 * The auxiliary analytics destination: the nudge service, which hears the events that its
 * filter lets through and shows its nudges on them. Events are handed on through
 * Common.logZenmeVanEvent, which checks that the nudge service may run.
 */
class ZenmeVanAnalyticsService : AnalyticsService(null, "ZenmeVan") {
    override fun trackEvent(event: AnalyticsEvent) {
        super.trackEvent(event)
        val params = event.properties.filterValues { it != null }.map { Pair(it.key, it.value) }.toTypedArray()
        Common.logZenmeVanEvent(event.name, params)
    }
}
