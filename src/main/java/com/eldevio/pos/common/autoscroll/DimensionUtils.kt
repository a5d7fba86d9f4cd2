package com.eldevio.pos.common.autoscroll

import android.content.res.Resources
import android.util.TypedValue
import kotlin.math.roundToInt

/**
 * Density-independent sizes turned into pixels for the screen the resources belong to.
 */
object DimensionUtils {
    fun dpToPx(resources: Resources, dp: Int): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), resources.displayMetrics).roundToInt()
}

fun Resources.toPx(dp: Int): Int = DimensionUtils.dpToPx(this, dp)
