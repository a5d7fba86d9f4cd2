package com.eldevio.pos.common.extensions

import android.app.Activity
import android.os.SystemClock

private var lastClickAt = 0L

/**
 * Records a click and tells whether it came within [windowMillis] of the one before, that is, a
 * repeated tap.
 */
fun Activity.throttleClicks(windowMillis: Long = 600): Boolean {
    val now = SystemClock.elapsedRealtime()
    val repeated = now - lastClickAt < windowMillis
    lastClickAt = now
    return repeated
}
