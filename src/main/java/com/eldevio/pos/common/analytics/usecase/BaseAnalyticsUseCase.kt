/*
 * Attaches shared properties and a business id to analytics events, then sends them to the
 * service's main sink. AnalyticsConfig decides, per event name, whether each event also goes to
 * the auxiliary and secondary sinks. Every public entry point ends in logAnalyticsEvent, logEvent
 * or logEventToSecondaryService, and all three first merge getCommonProperties into the event's
 * own properties.
 */
package com.eldevio.pos.common.analytics.usecase

import com.eldevio.pos.common.analytics.AnalyticsEvent
import com.eldevio.pos.common.analytics.AnalyticsService
import com.eldevio.pos.common.analytics.config.AnalyticsConfig

/**
 * Base class that holds common analytics logic
 */
abstract class BaseAnalyticsUseCase(val analyticsService: AnalyticsService?) {

    fun getCommonProperties(): MutableMap<String, Any?> {
        // Later putAll calls overwrite earlier keys. On a clash, subscription details win over
        // user properties, which win over common properties; a null service or provider adds
        // nothing.
        val properties = analyticsService?.commonPropertiesProvider?.getProperties() ?: mutableMapOf()
        properties.putAll( analyticsService?.commonUserPropertiesProvider?.getProperties() ?: mutableMapOf() )
        properties.putAll( analyticsService?.subscriptionDetailsProvider?.getProperties() ?: mutableMapOf() )
        return properties
    }

    fun logAnalyticsEvent(event: AnalyticsEvent) {
        val shouldTrack = AnalyticsConfig.shouldTrack(event.name)
        if(!shouldTrack)
            return
        val commonProperties = getCommonProperties()
        // Common values replace any property of the same name set by the caller, and the event
        // passed in is changed in place.
        event.properties.putAll(commonProperties)
        val analyticsEventMeta = mutableMapOf("bId" to analyticsService?.commonPropertiesProvider?.businessId)
        // The meta map always has a bId key; its value is null when the service, the provider or
        // the id is null.
        event.meta = analyticsEventMeta
        analyticsService?.trackEvent(event)
        if(AnalyticsConfig.shouldTrackInAuxiliary(event.name)) analyticsService?.auxiliaryService?.trackEvent(event)
        if(AnalyticsConfig.shouldTrackInSecondary(event.name)) analyticsService?.secondaryService?.trackEvent(event)
    }

    /**
     * Calls made with mutableMapOf(...) resolve to this overload, so the caller's own map receives
     * the common properties. The three events built below share that one map and one meta map.
     */
    fun logEvent(eventName: String, properties: MutableMap<String, Any?> = mutableMapOf()) {
        val shouldTrack = AnalyticsConfig.shouldTrack(eventName)
        if(!shouldTrack)
            return
        val commonProperties = getCommonProperties()
        properties.putAll(commonProperties)
        val eventMeta = mutableMapOf("bId" to analyticsService?.commonPropertiesProvider?.businessId)
        analyticsService?.trackEvent(AnalyticsEvent(eventName, properties, eventMeta))
        if(AnalyticsConfig.shouldTrackInAuxiliary(eventName)) analyticsService?.auxiliaryService?.trackEvent(AnalyticsEvent(eventName, properties, eventMeta))
        if(AnalyticsConfig.shouldTrackInSecondary(eventName)) analyticsService?.secondaryService?.trackEvent(AnalyticsEvent(eventName, properties, eventMeta))
    }

    /**
     * Unlike the other paths, this one skips AnalyticsConfig.shouldTrack and sets no bId meta; it
     * sends only to the secondary sink, and only when the config allows it.
     */
    fun logEventToSecondaryService(event: AnalyticsEvent) {
        val commonProperties = getCommonProperties()
        event.properties.putAll(commonProperties)
        if(AnalyticsConfig.shouldTrackInSecondary(event.name)) analyticsService?.secondaryService?.trackEvent(event)
    }

    /**
     * logEvent for a read-only map, or one of narrower value type: a copy of it gets the common
     * properties, and the caller's map stays as it is.
     */
    @JvmName("logEventOfMap")
    fun logEvent(eventName: String, properties: Map<String, Any?>) {
        // MutableMap and Map erase to the same JVM type, so the JvmName keeps the two logEvent
        // signatures from clashing.
        logEvent(eventName, properties.toMutableMap())
    }

    /**
     * The same as logEvent, for a map of any value type; the map is copied, not changed.
     */
    fun trackEvent(eventName: String, properties: Map<String, Any?> = emptyMap()) {
        logEvent(eventName, properties.toMutableMap())
    }

    fun trackWithParams(eventName: String, params: Map<String, Any?>) {
        trackEvent(eventName, params)
    }

    fun trackAnalyticsEvent(event: AnalyticsEvent) {
        logAnalyticsEvent(event)
    }

    companion object
}
