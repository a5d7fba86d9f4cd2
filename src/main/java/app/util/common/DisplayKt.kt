/*
 * Sizes a video container: the width falls back to the display's width, and the height follows the
 * video's aspect ratio.
 */
package app.util.common

import android.content.Context
import android.graphics.Point
import android.view.WindowManager
import kotlin.math.roundToInt

fun Context.getWidth(width: Int): Int {
    return if (width > 0) width else {
        val windowManager = this.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val size = Point()
        windowManager.defaultDisplay.getSize(size)
        size.x
    }
}

/**
 * With aspect 16 by 9 and width 1080, 1080 / 1.777… = 607.5, which rounds to 608. A null or
 * non-positive side uses the fallback, where integer division gives 9 × 67 = 603.
 */
fun calculateHeight(videoAspectWidth: Float?, videoAspectHeight: Float?, containerWidth: Int): Int {
    return videoAspectWidth?.takeIf { it > 0 }?.let { aspectWidth ->
        videoAspectHeight?.takeIf { it > 0 }?.let { aspectHeight ->
            var aspectRatio = aspectWidth / aspectHeight
            (containerWidth / aspectRatio).roundToInt()
        }
    } ?: run {
        // Without a valid aspect ratio, fall back to 16:9
        9 * (containerWidth / 16)
    }
}
