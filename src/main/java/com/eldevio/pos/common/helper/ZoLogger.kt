package com.eldevio.pos.common.helper

import android.util.Log

/**
 * The app's log lines, under one tag, at three levels.
 */
object ZoLogger {
    private const val TAG = "SaleOS"

    @JvmStatic
    fun verbose(message: String) {
        Log.v(TAG, message)
    }

    @JvmStatic
    fun debug(message: String) {
        Log.d(TAG, message)
    }

    @JvmStatic
    fun info(message: String) {
        Log.i(TAG, message)
    }
}
