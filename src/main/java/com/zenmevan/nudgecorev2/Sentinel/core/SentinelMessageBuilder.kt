/*
 * Wraps a StringBuilder seeded with the start text; append chains any value and writes null as
 * "null", and toString returns the text. start and create both make a builder, and build returns
 * its argument unchanged.
 */
package com.zenmevan.nudgecorev2.Sentinel.core

/** Builds the text of a log line or error report. */
class SentinelMessageBuilder private constructor(start: String) {
    private val text = StringBuilder(start)

    fun append(value: Any?): SentinelMessageBuilder {
        text.append(value)
        return this
    }

    override fun toString(): String = text.toString()

    companion object {
        fun start(value: String): SentinelMessageBuilder = SentinelMessageBuilder(value)

        fun create(value: String): SentinelMessageBuilder = SentinelMessageBuilder(value)

        fun build(body: String): String = body
    }
}
