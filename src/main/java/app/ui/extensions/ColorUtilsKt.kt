/*
 * Color helpers that pick black or white content for a background: a color counts as light when
 * its relative luminance exceeds 0.54, and then gets black, or else white.
 */
package app.ui.extensions

import android.graphics.Color
import androidx.annotation.ColorInt
import androidx.core.graphics.ColorUtils

@ColorInt
fun getContrastColor(@ColorInt color: Int): Int {
    return if (color.isLight()) Color.BLACK else Color.WHITE
}

@ColorInt
private fun getShade(isDarker: Boolean) : Int {
    val alpha = if (isDarker) {
        // 0.87 * 255 truncates to 221, so the dark shade is black at 221 alpha and the light shade
        // is opaque white.
        0.87f
    } else {
        1f
    }
    return ColorUtils.setAlphaComponent(if(isDarker) Color.BLACK else Color.WHITE, (alpha * 255).toInt())
}

/**
 * Any parse failure, such as a malformed color string, gives null instead of throwing.
 */
fun String.parseColorOrNull(): Int? = try {
    Color.parseColor(this)
} catch (e: Exception) {
    null
}

@ColorInt
fun getContrastShade(@ColorInt color: Int) = getShade(color.isLight())

fun Int.isLight(): Boolean = (ColorUtils.calculateLuminance(this) > 0.54)
