/*
 * Logs each event, group property, user property and id through the base service, then forwards it
 * to the Amplitude client once setAmplitude has supplied one. Until then, the safe calls skip
 * Amplitude and only the log record remains. User and device ids also go into the common
 * properties provider, so they are kept even without a client.
 */
package com.eldevio.pos.common.analytics.amplitude

import com.amplitude.android.Amplitude
import com.amplitude.core.events.Identify
import com.eldevio.pos.common.analytics.AnalyticsEvent
import com.eldevio.pos.common.analytics.AnalyticsService
import com.eldevio.pos.common.analytics.properties.CommonPropertiesProvider

/**
 * The main analytics service: records each event and hands it on to the Amplitude client once
 * one is set, with the secondary (marketing) and auxiliary (nudge) services beside it.
 */
class AmplitudeAnalyticsService(commonPropertiesProvider: CommonPropertiesProvider?) :
    AnalyticsService(commonPropertiesProvider, "Amplitude") {

    var amplitude: Amplitude? = null
        private set

    fun setAmplitude(amplitude: Amplitude) {
        this.amplitude = amplitude
    }

    fun setNetcoreAnalyticsService(service: AnalyticsService?) {
        secondaryService = service
    }

    fun setZenmeVanAnalyticsService(service: AnalyticsService?) {
        auxiliaryService = service
    }

    override fun trackEvent(event: AnalyticsEvent) {
        super.trackEvent(event)
        amplitude?.track(event.name, event.properties)
    }

    override fun setGroupProperty(groupType: String, groupName: String, key: String, value: Any?) {
        super.setGroupProperty(groupType, groupName, key, value)
        // Places the user in the group before the group's property is identified.
        amplitude?.setGroup(groupType, groupName)
        // A null value unsets the key instead of sending null.
        amplitude?.groupIdentify(groupType, groupName, if (value == null) Identify().unset(key) else Identify().set(key, value))
    }

    override fun setUserProperty(key: String, value: Any?) {
        super.setUserProperty(key, value)
        amplitude?.identify(if (value == null) Identify().unset(key) else Identify().set(key, value))
    }

    fun setUserId(userId: String?) {
        commonPropertiesProvider?.userId = userId
        amplitude?.setUserId(userId)
    }

    fun setDeviceId(deviceId: String?) {
        commonPropertiesProvider?.deviceId = deviceId
        // A null id is stored in the provider but not sent, so Amplitude keeps its earlier device
        // id.
        deviceId?.let { amplitude?.setDeviceId(it) }
    }
}
