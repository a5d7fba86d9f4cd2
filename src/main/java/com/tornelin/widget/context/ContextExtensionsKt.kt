/*
 * Context helpers that resolve a theme color attribute and convert dp to pixels.
 */
package com.tornelin.widget.context

import android.content.Context
import android.util.DisplayMetrics
import android.util.TypedValue
import androidx.annotation.AttrRes

fun Context.colorAttribute(@AttrRes attributeId: Int): Int = with(TypedValue()) {
    theme.resolveAttribute(attributeId, this, true)
    data
}

/**
 * Scales by densityDpi / 160 and truncates: for example, 10 dp at 480 dpi gives 30 px.
 */
fun Context.convertDpToPixel(dp: Int) =
    (dp * (resources.displayMetrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT.toFloat())).toInt()
