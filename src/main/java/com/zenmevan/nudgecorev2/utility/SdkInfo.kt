package com.zenmevan.nudgecorev2.utility

import com.zenmevan.nudgecorev2.Sentinel.core.BreadCrumData
import com.zenmevan.nudgecorev2.core.Constants
import java.util.UUID

/** The versions of the SDK's modules, sent with error reports. */
object SdkInfo {
    fun info(): Map<String, String> = mapOf("core" to Constants.SDK_VERSION)
}

/** Work done once when the SDK object is built. */
object SdkBootstrap {
    @Volatile
    private var started = false

    fun start() {
        if (started) return
        started = true
        BreadCrumData.addBreadCrum("SDK bootstrap, core " + Constants.SDK_VERSION)
    }
}

/** An id for a user that the app has not named yet. */
object GuestIdGenerator {
    fun generate(): String = "guest_" + UUID.randomUUID().toString().replace("-", "")
}

object TimeUtils {
    /** Now, as ISO-8601 UTC text. */
    fun now(): String {
        val format = java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", java.util.Locale.US)
        format.timeZone = java.util.TimeZone.getTimeZone("UTC")
        return format.format(java.util.Date())
    }
}
