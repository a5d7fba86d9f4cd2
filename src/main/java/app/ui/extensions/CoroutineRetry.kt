/*
 * Retries a suspending block after IOException with capped exponential backoff; other exceptions,
 * and any from the last attempt, propagate.
 */
package app.ui.extensions

import java.io.IOException
import kotlinx.coroutines.delay

suspend fun <T> retryIO(
    times: Int = Int.MAX_VALUE,
    initialDelay: Long = 100,
    maxDelay: Long = 1000,
    factor: Double = 2.0,
    block: suspend () -> T
): T {
    var currentDelay = initialDelay
    // With defaults, times=4 waits 100, 200, then 400 ms.
    repeat(times - 1) {
        try {
            return block()
        } catch (e: IOException) {
            // retry after the current delay
        }
        delay(currentDelay)
        currentDelay = (currentDelay * factor)
            .toLong()
            .coerceAtMost(maxDelay)
    }
    return block()
}
