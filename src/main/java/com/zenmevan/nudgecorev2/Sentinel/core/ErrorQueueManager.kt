/*
 * Keeps errors waiting to be sent in one shared bounded queue: addError builds an ErrorReport with
 * the session's user id, pending copies the queue, and drain empties it, all oldest first.
 */
package com.zenmevan.nudgecorev2.Sentinel.core

import com.zenmevan.nudgecorev2.Sentinel.category.SentinelCategory
import com.zenmevan.nudgecorev2.Sentinel.category.SentinelSubCategory
import com.zenmevan.nudgecorev2.Sentinel.model.ErrorInfo
import com.zenmevan.nudgecorev2.Sentinel.model.ErrorReport
import com.zenmevan.nudgecorev2.models.NudgeSessionData

class ErrorQueueManager {

    /** An error waiting to be sent, with where it came from. */
    data class QueuedError(
        val category: SentinelCategory?,
        val subCategory: SentinelSubCategory?,
        val report: ErrorReport
    )

    private val queue = java.util.concurrent.ConcurrentLinkedQueue<QueuedError>()

    fun addError(
        msg: String,
        cat: SentinelCategory?,
        subCat: SentinelSubCategory?,
        error: Throwable?
    ) {
        /**
         * With no throwable, the message fills both text fields and the cause is the literal
         * "null".
         */
        val info = error?.let { ErrorInfo.from(it) } ?: ErrorInfo(msg, msg, "null")
        val report = ErrorReport(
            id = NudgeSessionData.userId,
            error = info,
            stackTrace = error?.stackTraceToString() ?: msg
        )
        queue.add(QueuedError(cat, subCat, report))
        /**
         * Trims from the head, so past MAX_QUEUED only the newest 50 survive.
         */
        while (queue.size > MAX_QUEUED) queue.poll()
    }

    /** The queued errors, oldest first. */
    fun pending(): List<QueuedError> = queue.toList()

    /** Takes the queued errors out, oldest first. */
    fun drain(): List<QueuedError> {
        val out = ArrayList<QueuedError>()
        // poll gives null once the queue is empty, and the elvis break then ends the loop.
        while (true) out.add(queue.poll() ?: break)
        return out
    }

    companion object {
        private const val MAX_QUEUED = 50

        @JvmStatic
        val instance = ErrorQueueManager()
    }
}
