package com.eldevio.pos.common.analytics.config

import com.eldevio.pos.common.analytics.enums.EventLogType

/**
 * Which events go where. Every event reaches the main service. With a SELECTIVE filter only the
 * listed events also reach the secondary and auxiliary services; with none, all of them do.
 */
object AnalyticsConfig {
    @Volatile
    private var eventLogType: EventLogType? = null

    @Volatile
    private var filteredEvents: Set<String> = emptySet()

    fun setEventLogFilter(eventLogType: EventLogType?, filteredScreenList: List<String>) {
        this.filteredEvents = filteredScreenList.toSet()
        this.eventLogType = eventLogType
    }

    fun shouldTrack(eventName: String): Boolean = eventName.isNotEmpty()

    fun shouldTrackInSecondary(eventName: String): Boolean = passesFilter(eventName)

    fun shouldTrackInAuxiliary(eventName: String): Boolean = passesFilter(eventName)

    private fun passesFilter(eventName: String): Boolean =
        shouldTrack(eventName) && (eventLogType != EventLogType.SELECTIVE || eventName in filteredEvents)
}
