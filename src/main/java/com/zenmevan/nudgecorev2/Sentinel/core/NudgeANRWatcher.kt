/*
 * Detects a blocked main thread by posting a tick to the main looper and having a background
 * daemon thread check once a second how old the last tick is. start posts the first tick and
 * launches the loop, and stop interrupts it. A tick older than anrThresholdMs has the main
 * thread's stack captured and sent to NudgeRepository as an ANR, at most once per
 * reportCooldownMs.
 */
package com.zenmevan.nudgecorev2.Sentinel.core

import android.os.Handler
import android.os.Looper
import android.os.Process
import com.zenmevan.nudgecorev2.Sentinel.model.ErrorInfo
import com.zenmevan.nudgecorev2.Sentinel.model.ErrorReport
import com.zenmevan.nudgecorev2.models.NudgeSessionData
import com.zenmevan.nudgecorev2.repository.NudgeRepository
import com.zenmevan.nudgecorev2.utility.Logger
import com.zenmevan.nudgecorev2.utility.SdkInfo
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

class NudgeANRWatcher(
    private val anrThresholdMs: Long = DEFAULT_ANR_THRESHOLD_MS,
    private val reportCooldownMs: Long = DEFAULT_REPORT_COOLDOWN_MS
) {
    companion object {
        private const val DEFAULT_ANR_THRESHOLD_MS = 5000L
        private const val DEFAULT_REPORT_COOLDOWN_MS = 15000L
        private const val POLL_INTERVAL_MS = 1000L
        private const val HEALTHY_REFRESH_MS = 2000L
    }

    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Holds the wall-clock time of the last tick the main thread ran; it is written on main and
     * read by the watcher thread.
     */
    private val lastTickUptime = AtomicLong(0L)
    private val running = AtomicBoolean(false)
    /**
     * Starts at 0, so the first stall always passes the cooldown check.
     */
    private val lastReportTime = AtomicLong(0L)

    private var watcherThread: Thread? = null

    fun start() {
        // compareAndSet turns a repeated start into a no-op while running, so only one watcher
        // thread exists.
        if (running.compareAndSet(false, true)) {
            scheduleTickOnMain() // initial
            watcherThread = Thread({
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND)
                while (running.get()) {
                    try {
                        val now = System.currentTimeMillis()
                        Thread.sleep(POLL_INTERVAL_MS)

                        val lastTick = lastTickUptime.get()
                        val delta = System.currentTimeMillis() - lastTick

                        // With the defaults, a main thread stuck since its last tick is reported
                        // on the first poll where that tick is at least 5000 ms old, for example
                        // delta 5020.
                        if (delta >= anrThresholdMs) {
                            maybeReportANR(delta)
                            scheduleTickOnMain() // reschedule health check after ANR
                        }

                        // While the app is healthy the tick ages about 1000 ms per poll, so a
                        // fresh tick is posted about every third poll; without this a healthy app
                        // would reach the threshold after five seconds.
                        if (delta > HEALTHY_REFRESH_MS) scheduleTickOnMain()
                        // Periodic refresh even when healthy
                    } catch (ie: InterruptedException) {
                        // stop interrupts the sleep, which lands here and ends the loop at once.
                        break
                    } catch (t: Throwable) {
                        StringBuilder("Watcher loop error: ").append(t.message)
                    }
                }
            }, "Nudge-ANR-Watcher").apply {
                isDaemon = true
                start()
            }
            Logger.log("NudgeANRWatcher", "ANR watcher started with threshold=${anrThresholdMs}ms")
        }
    }

    fun stop() {
        if (running.compareAndSet(true, false)) {
            watcherThread?.interrupt()
            watcherThread = null
            Logger.log("NudgeANRWatcher", "ANR watcher stopped")
        }
    }

    private fun scheduleTickOnMain() {
        mainHandler.post {
            // This lambda runs on the MAIN thread.
            // If this does NOT get run, the main thread is blocked.
            lastTickUptime.set(System.currentTimeMillis())
        }
    }

    private fun maybeReportANR(stalledForMs: Long) {
        val now = System.currentTimeMillis()
        val lastReport = lastReportTime.get()
        // With the 15000 ms cooldown, a report at 6000 ms blocks further reports until 21000 ms,
        // even if the stall goes on.
        if (now - lastReport < reportCooldownMs) return
        lastReportTime.set(now)

        // Read from the watcher thread while main is stuck, so the frames show where it is
        // blocked.
        val mainThreadStack = collectMainThreadStack()
        sendANRReport(stalledForMs, mainThreadStack)
    }

    private fun sendANRReport(stalledForMs: Long, mainThreadStack: String) {
        // ANR class+type fixed as "ANR"
        try {
            val sdk = SdkInfo.info()["core"] ?: "NA"
            val errorReport: ErrorReport = ErrorReport(error = ErrorInfo(
                        localizedDescription = "ANR",
                        msg = "Blocked Main Thread",
                        cause = mainThreadStack
                    ),
                stackTrace = mainThreadStack,
                id = NudgeSessionData.userId
            )

            val extra: Map<String, Any> = mapOf(
                "sdkVersion" to sdk,
                "sessionId" to NudgeSessionData.sessionId,
                "platform" to NudgeSessionData.modifiedEnum.toString(),
                "anrDurationMs" to stalledForMs,
                "errorReport" to errorReport.toString(),
            )

            Logger.log("NudgeANRWatcher", "ANR detected (${stalledForMs}ms) -- reporting $mainThreadStack")

            // The ErrorReport goes as its data-class text inside the extras, beside the stall
            // time.
            NudgeRepository.instance().reportError("ANR", "UI_BLOCK", "ANR", extra)


        } catch (t: Throwable) {
            StringBuilder("Failed to report ANR: ").append(t.message)
        }
    }

    private fun collectMainThreadStack(): String {
        val t = Looper.getMainLooper().thread
        val stack = t.stackTrace
        return buildString {
            appendLine("Main thread stack:")
            for (st in stack) {
                appendLine("    at ${st.className}.${st.methodName}(${st.fileName}:${st.lineNumber})")
            }
        }
    }
}
