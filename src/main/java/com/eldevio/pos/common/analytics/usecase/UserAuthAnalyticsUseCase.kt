/*
 * Logs nudge start, login, logout and signup events through the inherited logEvent, each with a
 * small map keyed by fixed strings.
 */
package com.eldevio.pos.common.analytics.usecase

import com.eldevio.pos.common.analytics.AnalyticsService
import com.eldevio.pos.common.analytics.enums.AuthMedium
import com.eldevio.pos.common.analytics.enums.D0NudgeType

class UserAuthAnalyticsUseCase(analyticsService: AnalyticsService): BaseAnalyticsUseCase(analyticsService) {

    fun trackNudgeStart(type: D0NudgeType?,skippedDemo: Boolean) {
        val params = mutableMapOf<String, Any?>().apply {
            // The key is kept even when type is null, with a null value.
            put("Type",type?.value)
            put("Skipped_Demo",skippedDemo)
        }
        logEvent("Nudge Start",params)
    }

    fun trackUserLogin(medium: AuthMedium) {
        val params = mutableMapOf<String, Any?>(
            "Login_Medium" to medium.value,
        )
        logEvent("User Login",params)
    }

    fun trackUserLogout(medium: AuthMedium?) {
        // Logout reports the medium under the Signup_Medium key and accepts null, which is stored
        // as a null value.
        val params = mutableMapOf<String, Any?>(
            "Signup_Medium" to medium?.value,
        )
        logEvent("User Logout",params)
    }

    fun trackUserSignup(medium: AuthMedium) {
        val params = mutableMapOf<String, Any?>(
            "Signup_Medium" to medium.value,
        )
        logEvent("User Signup",params)
    }

    companion object

}
