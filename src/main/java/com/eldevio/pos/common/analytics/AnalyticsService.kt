package com.eldevio.pos.common.analytics

import android.util.Log
import com.eldevio.pos.common.analytics.properties.CommonPropertiesProvider

/**
 * Where the analytics use cases send their events. This one records each event and property in
 * the device log under its tag; the services for the analytics products hand them on as well. An
 * event also reaches the secondary and auxiliary services when the use case's config allows.
 */
open class AnalyticsService(
    val commonPropertiesProvider: CommonPropertiesProvider?,
    protected val tag: String = "AnalyticsService",
) {
    var commonUserPropertiesProvider: CommonPropertiesProvider? = null
    var subscriptionDetailsProvider: CommonPropertiesProvider? = null
    var secondaryService: AnalyticsService? = null
        protected set
    var auxiliaryService: AnalyticsService? = null
        protected set

    open fun trackEvent(event: AnalyticsEvent) {
        log("event $event")
    }

    /**
     * Sets a property of a group (such as the business "bId" with its id) that the group's later
     * events carry.
     */
    open fun setGroupProperty(groupType: String, groupName: String, key: String, value: Any?) {
        log("group $groupType=$groupName $key=$value")
    }

    open fun setUserProperty(key: String, value: Any?) {
        log("user property $key=$value")
    }

    protected fun log(message: String) {
        try {
            Log.i(tag, message)
        } catch (e: RuntimeException) {
            // Off the device (plain JVM runs) android.util.Log is not there; the record is dropped.
        }
    }
}
