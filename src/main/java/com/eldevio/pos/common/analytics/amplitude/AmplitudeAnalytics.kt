package com.eldevio.pos.common.analytics.amplitude

import android.content.Context
import com.eldevio.pos.common.analytics.AnalyticsService
import com.eldevio.pos.common.analytics.amplitude.android.AmplitudeAnalyticsFactory
import com.eldevio.pos.common.analytics.config.AnalyticsConfig
import com.eldevio.pos.common.analytics.enums.EventLogType
import com.eldevio.pos.common.analytics.properties.CommonPropertiesProvider

/**
 * The app's one analytics service, which the screens hand to their analytics use cases under the
 * names they use for it (client, tracker, analytics, instance). Until initialize runs, events are
 * recorded in the device log only; after it they also go to the Amplitude client.
 */
class AmplitudeAnalytics private constructor() {

    companion object {
        private const val AMPLITUDE_KEY = "YOUR_AMPLITUDE_API_KEY"

        @JvmField
        val INSTANCE = AmplitudeAnalytics()

        @JvmField
        val instance = INSTANCE

        private val commonPropertiesProvider = CommonPropertiesProvider()

        @Volatile
        private var service: AnalyticsService = AmplitudeAnalyticsService(commonPropertiesProvider)

        /**
         * Sets up the Amplitude client, once, at the start of the app.
         */
        @JvmStatic
        fun initialize(context: Context) {
            service = AmplitudeAnalyticsFactory.createAmplitudeAnalyticsService(
                context.applicationContext ?: context, commonPropertiesProvider, AMPLITUDE_KEY
            )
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
        fun getCommonPropertiesProvider(): CommonPropertiesProvider? = service.commonPropertiesProvider

        @JvmStatic
        fun setUserId(userId: String?) {
            (service as? AmplitudeAnalyticsService)?.setUserId(userId) ?: run { commonPropertiesProvider.userId = userId }
        }

        @JvmStatic
        fun setDeviceId(deviceId: String?) {
            (service as? AmplitudeAnalyticsService)?.setDeviceId(deviceId) ?: run { commonPropertiesProvider.deviceId = deviceId }
        }

        @JvmStatic
        fun setBusinessId(businessId: String) {
            commonPropertiesProvider.businessId = businessId
        }

        @JvmStatic
        fun setBusinessName(businessName: String) {
            commonPropertiesProvider.businessName = businessName
        }

        @JvmStatic
        fun setBusinessType(businessType: String) {
            commonPropertiesProvider.businessType = businessType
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
