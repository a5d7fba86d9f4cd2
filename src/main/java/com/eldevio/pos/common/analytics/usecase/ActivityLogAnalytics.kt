/*
 * Each method turns one action on the activity log screen into one named event. It builds its own
 * property map and passes it, with a fixed event name, to logEvent, which comes from
 * BaseAnalyticsUseCase along with the service that may be null. The methods share no state, so the
 * screen can call any of them at any time.
 */
package com.eldevio.pos.common.analytics.usecase

import com.eldevio.pos.common.analytics.AnalyticsService
import com.eldevio.pos.common.analytics.enums.LandingSource
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Events of the business activity log screen.
 */
class ActivityLogAnalytics(analyticsService: AnalyticsService?) : BaseAnalyticsUseCase(analyticsService) {

    fun trackLanding(landingSource: LandingSource) {
        logEvent("Activity Log Landing", mutableMapOf("From" to landingSource.key))
    }

    /**
     * One event when the screen closes, with its counters and the filters in use.
     */
    fun trackSession(
        liveEventCount: Int,
        background: Int,
        foreground: Int,
        minimized: Int,
        datesViewed: Int,
        staffNames: List<String>,
        itemNames: List<String>,
        activityNames: List<String>,
    ) {
        logEvent(
            "Activity Log Session",
            mutableMapOf(
                "Live_Event_Count" to liveEventCount,
                "Background" to background,
                "Foreground" to foreground,
                "Minimized" to minimized,
                "Dates_Viewed" to datesViewed,
                "Staff_Names" to staffNames,
                "Item_Names" to itemNames,
                "Activity_Names" to activityNames,
            )
        )
    }

    fun trackDateFilter(endDate: Date) {
        // Only the calendar day is kept. The pattern yyyy-MM-dd with Locale.US gives a four-digit
        // year, month and day joined by hyphens, in Western digits on any device locale, and
        // SimpleDateFormat reads that day in the device's default time zone.
        logEvent(
            "Activity Log Date Filter",
            mutableMapOf("Date" to SimpleDateFormat("yyyy-MM-dd", Locale.US).format(endDate))
        )
    }

    fun trackFiltersApplied(staffNames: List<String>, itemNames: List<String>, activityNames: List<String>) {
        // The three lists go into the map as lists, not joined into one string, so an unused
        // filter arrives as an empty list.
        logEvent(
            "Activity Log Filters Applied",
            mutableMapOf(
                "Staff_Names" to staffNames,
                "Item_Names" to itemNames,
                "Activity_Names" to activityNames,
            )
        )
    }

    fun showInfo() {
        // The event carries no properties of its own; its name alone records the tap.
        logEvent("Activity Log Info Clicked")
    }
}
