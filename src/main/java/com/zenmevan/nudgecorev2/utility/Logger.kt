/*
 * Routes the SDK's log lines to android.util.Log and passes some of them to ErrorQueueManager as
 * reports. Every public method ends in write, which prefixes the tag, appends a Throwable's stack
 * trace and swallows RuntimeException. The short names d, i, w and e and the names log and logInfo
 * are aliases. The overloads of error and e that take a Throwable parameter queue a report even
 * when no category is given. warn queues one only with a category. logError and the two-argument e
 * only write.
 */
package com.zenmevan.nudgecorev2.utility

import android.util.Log
import com.zenmevan.nudgecorev2.Sentinel.category.SentinelCategory
import com.zenmevan.nudgecorev2.Sentinel.category.SentinelSubCategory
import com.zenmevan.nudgecorev2.Sentinel.core.ErrorQueueManager
import com.zenmevan.nudgecorev2.models.NudgeSessionData

/**
 * The SDK's log. Debug lines show only in debug mode; errors that name a Sentinel category are
 * also queued as error reports.
 */
object Logger {
    /**
     * It is prepended to every tag, so the tag "Api" is logged as "Nudge:Api".
     */
    private const val PREFIX = "Nudge:"

    fun debug(tag: String, message: String) {
        // debugMode is read on each call, so changing it takes effect for the next line.
        if (NudgeSessionData.debugMode) write(Log.DEBUG, tag, message, null)
    }

    fun d(tag: String, message: String) = debug(tag, message)

    fun info(tag: String, message: String) = write(Log.INFO, tag, message, null)

    fun i(tag: String, message: String) = info(tag, message)

    fun log(TAG: String, message: String) = debug(TAG, message)

    fun logInfo(TAG: String, message: String) = info(TAG, message)

    fun logError(TAG: String, message: String) = write(Log.ERROR, TAG, message, null)

    fun warn(
        tag: String,
        message: String,
        category: SentinelCategory? = null,
        subCategory: SentinelSubCategory? = null
    ) {
        write(Log.WARN, tag, message, null)
        // The queued report carries no Throwable, only the message and categories.
        if (category != null) ErrorQueueManager.instance.addError(message, category, subCategory, null)
    }

    fun w(tag: String, message: String) = warn(tag, message)

    fun error(
        tag: String,
        message: String,
        category: SentinelCategory?,
        subCategory: SentinelSubCategory?,
        error: Throwable?
    ) {
        write(Log.ERROR, tag, message, error)
        // The report is queued after the line is written, with category and subCategory passed
        // through even when null.
        ErrorQueueManager.instance.addError(message, category, subCategory, error)
    }

    /**
     * An uncategorised error still reaches the queue, with null categories.
     */
    fun error(tag: String, message: String, error: Throwable?) = error(tag, message, null, null, error)

    fun e(
        tag: String,
        message: String,
        category: SentinelCategory?,
        subCategory: SentinelSubCategory?,
        error: Throwable?
    ) = error(tag, message, category, subCategory, error)

    /**
     * This overload has the same effect as the previous one; only the parameter order differs.
     */
    fun e(
        tag: String,
        message: String,
        error: Throwable?,
        category: SentinelCategory?,
        subCategory: SentinelSubCategory?
    ) = error(tag, message, category, subCategory, error)

    /**
     * Unlike error, this overload only writes and queues nothing.
     */
    fun e(tag: String, message: String) = write(Log.ERROR, tag, message, null)

    private fun write(level: Int, tag: String, message: String, error: Throwable?) {
        try {
            val fullTag = PREFIX + tag
            // The trace follows the message after a newline, in a single log entry.
            if (error != null) Log.println(level, fullTag, message + "\n" + Log.getStackTraceString(error))
            else Log.println(level, fullTag, message)
        } catch (_: RuntimeException) {
            // android.util.Log is absent off the device; logging never breaks the caller.
        }
    }
}
