package com.zenmevan.nudgecorev2.experiences.stories.core

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import com.zenmevan.nudgecorev2.utility.ColorUtils

/** Draws the ring around a story's thumbnail. */
class StorySingleView {
    /**
     * A rounded rectangle filled with the gradient: colours separated by commas ("#f00,#00f"); one
     * colour fills it plainly, none gives the default blue-to-purple ring.
     */
    fun createLayerDrawableRect(context: Context, gradient: String, radius: Float): LayerDrawable {
        val colors = gradient.split(",").map { it.trim() }.filter { it.isNotEmpty() }.map { ColorUtils.parseColor(it) }
        val ring = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = radius
            when {
                colors.size >= 2 -> {
                    orientation = GradientDrawable.Orientation.TL_BR
                    setColors(colors.toIntArray())
                }
                colors.size == 1 -> setColor(colors[0])
                else -> {
                    orientation = GradientDrawable.Orientation.TL_BR
                    setColors(intArrayOf(ColorUtils.parseColor("#1E88E5"), ColorUtils.parseColor("#8E24AA")))
                }
            }
        }
        return LayerDrawable(arrayOf(ring))
    }
}
