package com.zenmevan.nudgecorev2.experiences.UnifiedExperience

import com.zenmevan.nudgecorev2.models.NudgeSessionData
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Whether an experience is on screen. refresh marks the session as showing one (and keeps its
 * session id); SessionCleanup.release marks it free again.
 */
class SessionManager {
    fun refresh() {
        showing.set(true)
        if (NudgeSessionData.sessionId.isEmpty()) NudgeSessionData.sessionId = java.util.UUID.randomUUID().toString()
    }

    object SessionCleanup {
        fun release() {
            showing.set(false)
        }
    }

    companion object {
        private val showing = AtomicBoolean(false)

        fun isShowing(): Boolean = showing.get()
    }
}
