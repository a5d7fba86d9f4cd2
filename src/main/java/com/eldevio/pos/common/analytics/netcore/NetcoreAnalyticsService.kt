package com.eldevio.pos.common.analytics.netcore

import android.content.Context
import com.eldevio.pos.common.analytics.AnalyticsService

/**
 * The secondary analytics destination (the marketing service). Its events are recorded in the
 * device log under its own tag; nothing is sent off the device.
 */
class NetcoreAnalyticsService(context: Context?) : AnalyticsService(null, "Netcore") {
    val packageName: String? = context?.packageName
}
