/*
 * Catches uncaught exceptions, reports to the backend through NudgeRepository only those whose
 * stack has a frame from a class under com.zenmevan, then passes every exception on to
 * clientHandler if one was given.
 */
package com.zenmevan.nudgecorev2.Sentinel.core

import com.zenmevan.nudgecorev2.Sentinel.model.ErrorInfo
import com.zenmevan.nudgecorev2.models.NudgeSessionData
import com.zenmevan.nudgecorev2.repository.NudgeRepository
import com.zenmevan.nudgecorev2.utility.Logger
import com.zenmevan.nudgecorev2.utility.SdkInfo

class NudgeCrashHandler(
    private val clientHandler: Thread.UncaughtExceptionHandler?,
    private val enableCrashDetection: Boolean? = false
) : Thread.UncaughtExceptionHandler {

    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        // Check if crash originated from Nudge package
        val isNudgeCrash = throwable.stackTrace.any { it.className.startsWith("com.zenmevan") }

        if (isNudgeCrash) {
            reportToNudgeBackend(throwable)
            // Holds the crashing thread for one second, and only after a reported crash, so the
            // report call has that long before clientHandler runs.
            Thread.sleep(1000)
        }

        // Forward to client's crash handler
        clientHandler?.uncaughtException(thread, throwable)
        // If client handler is null, let app terminate normally
        if (clientHandler == null) {
            Logger.log("NudgeCrashHandler","No client handler, terminating app.")
        }
    }

    private fun reportToNudgeBackend(throwable: Throwable?) {
        // Send crash report to the Nudge backend
        try {

            val sdk = SdkInfo.info()["core"] ?: "NA"
            // If throwable were null, errorReport would be null and the extras would carry the
            // text "null".
            val errorReport = throwable?.let {

                com.zenmevan.nudgecorev2.Sentinel.model.ErrorReport(
                    error = ErrorInfo.from(it),
                    stackTrace = it.stackTraceToString(),
                    id = NudgeSessionData.userId
                )
            }

            val extra = mapOf(
                "sdkVersion" to sdk,
                "sessionId" to NudgeSessionData.sessionId,
                "platform" to NudgeSessionData.modifiedEnum.toString(),
                "errorReport" to errorReport.toString(),
            )

            // Any Exception while building or sending the report is caught here, so the forwarding
            // below still happens.
            NudgeRepository.instance().reportError("UnHandled", "UHC", "UHC", extra)
        } catch (e: Exception) {
            StringBuilder("Failed to report crash: ").append(e.localizedMessage)
        }
    }
}
