package com.eldevio.pos.common.singleton

import android.os.Bundle

/**
 * Properties gathered over the session (the chosen language, ...) for the analytics events.
 */
object AnalyticsData {
    val dataBundle: Bundle = Bundle()
}
