package com.zenmevan.nudgecorev2.utility

import android.content.Context
import android.graphics.Color
import kotlin.math.roundToInt

object ColorUtils {
    /** "#RRGGBB" or "#AARRGGBB", with or without '#'; text that is no colour gives black. */
    fun parseColor(color: String?): Int {
        if (color.isNullOrBlank()) return Color.BLACK
        val hex = if (color.startsWith("#")) color else "#$color"
        return try {
            Color.parseColor(hex)
        } catch (e: IllegalArgumentException) {
            Color.BLACK
        }
    }
}

object DimensionUtils {
    /** dp to pixels; with round the result is rounded, else truncated. */
    fun dpToPx(dp: Int, context: Context, round: Boolean): Int {
        val px = dp * context.resources.displayMetrics.density
        return if (round) px.roundToInt() else px.toInt()
    }

    /** A font size in sp to pixels. */
    fun spToPx(sp: Int, context: Context, round: Boolean): Int {
        val px = sp * context.resources.displayMetrics.scaledDensity
        return if (round) px.roundToInt() else px.toInt()
    }
}
