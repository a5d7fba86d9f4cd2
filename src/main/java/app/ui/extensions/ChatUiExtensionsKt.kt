package app.ui.extensions

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.TypedValue
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.graphics.ColorUtils
import com.synevik.library.core.SyneVik

/** A colour resource's value. */
@ColorInt
fun Context.getColorCompat(@ColorRes id: Int): Int = ContextCompat.getColor(this, id)

/** Black or white, whichever reads better on this colour. */
@ColorInt
fun Int.contrastColorFor(): Int = getContrastColor(this)

/** The colour of an icon drawn on this colour: white on dark colours, dark grey on light ones. */
@ColorInt
fun Int.tintColorFor(): Int = if (ColorUtils.calculateLuminance(this) > 0.54) 0xFF424242.toInt() else 0xFFFFFFFF.toInt()

fun Context.toPx(dp: Int): Int =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), resources.displayMetrics).toInt()

fun Context.toPxFloat(dp: Float): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.displayMetrics)

/** Tells the host app that a chat screen opened or closed (broadcast "HC_EVENTS"). */
fun Context?.sendEvent(event: SyneVik.Event, screen: SyneVik.Screen? = null) =
    sendEventBroadcast(this, event, screen)

/** Tints [drawable] with a colour resource. */
fun tintDrawable(drawable: Drawable, context: Context, @ColorRes color: Int) {
    DrawableCompat.setTint(drawable.mutate(), ContextCompat.getColor(context, color))
}
