package com.eldevio.pos.common.analytics.amplitude

import com.eldevio.pos.common.analytics.AnalyticsService
import com.eldevio.pos.common.analytics.config.AnalyticsConfig
import com.eldevio.pos.common.analytics.enums.EventLogType
import com.eldevio.pos.common.analytics.properties.CommonPropertiesProvider

/**
 * The app's one analytics service, which the screens hand to their analytics use cases under the
 * names they use for it (client, tracker, analytics, instance). Until setAnalyticsService hands
 * it the Amplitude-backed service, events are recorded in the device log only.
 */
class AmplitudeAnalytics private constructor() {

    companion object {
        @JvmField
        val INSTANCE = AmplitudeAnalytics()

        @JvmField
        val instance = INSTANCE

        private val commonPropertiesProvider = CommonPropertiesProvider()

        @Volatile
        private var service: AnalyticsService = AmplitudeAnalyticsService(commonPropertiesProvider)

        /**
         * Makes this the app's service, once, at the start of the app: the one that
         * AmplitudeAnalyticsFactory.createAmplitudeAnalyticsService builds around the Amplitude
         * client, given getCommonPropertiesProvider() so that the properties set here stay.
         */
        @JvmStatic
        fun setAnalyticsService(analyticsService: AnalyticsService) {
            service = analyticsService
        }

        val client: AnalyticsService
            @JvmStatic @JvmName("clientService") get() = service

        @JvmStatic
        fun client(): AnalyticsService = service

        @JvmStatic
        fun getClient(): AnalyticsService = service

        @JvmStatic
        fun getInstance(): AnalyticsService = service

        @JvmStatic
        fun getTracker(): AnalyticsService = service

        @JvmStatic
        fun getAnalytics(): AnalyticsService = service

        @JvmStatic
        fun getAmplitude(): AnalyticsService = service

        @JvmStatic
        fun getCommonPropertiesProvider(): CommonPropertiesProvider? = service.commonPropertiesProvider ?: commonPropertiesProvider

        @JvmStatic
        fun setUserId(userId: String?) {
            (service as? AmplitudeAnalyticsService)?.setUserId(userId) ?: run { getCommonPropertiesProvider()?.userId = userId }
        }

        @JvmStatic
        fun setDeviceId(deviceId: String?) {
            (service as? AmplitudeAnalyticsService)?.setDeviceId(deviceId) ?: run { getCommonPropertiesProvider()?.deviceId = deviceId }
        }

        @JvmStatic
        fun setBusinessId(businessId: String) {
            getCommonPropertiesProvider()?.businessId = businessId
        }

        @JvmStatic
        fun setBusinessName(businessName: String) {
            getCommonPropertiesProvider()?.businessName = businessName
        }

        @JvmStatic
        fun setBusinessType(businessType: String) {
            getCommonPropertiesProvider()?.businessType = businessType
        }

        /**
         * Chooses the events that the secondary and auxiliary services hear.
         */
        @JvmStatic
        fun setEventLogFilter(eventLogType: EventLogType, filteredScreenList: List<String>) {
            AnalyticsConfig.setEventLogFilter(eventLogType, filteredScreenList)
        }
    }
}
