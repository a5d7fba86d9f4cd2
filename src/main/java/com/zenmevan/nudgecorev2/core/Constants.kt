package com.zenmevan.nudgecorev2.core

import com.zenmevan.nudgecorev2.Sentinel.core.SentinelMessageBuilder

object Constants {
    const val SDK_VERSION = "10.0.9"

    /** userIdentifier calls within this many milliseconds go out as one request. */
    const val NUDGE_DEBOUNCE_DELAY = 500L

    /** The key that a placeholder instance holds until NudgeCore.initialize. */
    const val API_KEY_NOT_SET = "API_KEY_NOT_SET"
}

object ErrorFormatter {
    fun format(e: Throwable, prefix: SentinelMessageBuilder): String =
        prefix.append(e.javaClass.simpleName).append(": ").append(e.message).toString()
}

object ExceptionFormatter {
    fun format(e: Throwable, prefix: String): String = prefix + e.javaClass.simpleName + ": " + e.message
}
