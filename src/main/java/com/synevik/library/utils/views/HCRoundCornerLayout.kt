/*
 * Clips its children to a rectangle in which each corner can be rounded or square, using one
 * shared radius. The corner flags and radius come from XML attributes at construction. They can
 * later be changed through setCorners or the radius property, both of which invalidate so that
 * dispatchDraw rebuilds the clip path on the next draw.
 */
package com.synevik.library.utils.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.FrameLayout
import app.Styleable

class HCRoundCornerLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Radius in pixels; during init this 10 is replaced by the cornerRadius attribute, or by 10dp
     * if the attribute is absent.
     */
    var radius: Float = 10f
        set(value) {
            field = value
            invalidate()
        }

    private var roundTopLeft = true
    private var roundTopRight = true
    private var roundBottomLeft = true
    private var roundBottomRight = true

    private fun Float.dpToPx(): Float {
        val number = this
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, number, resources.displayMetrics)
    }

    init {
        setupAttributes(attrs)
    }

    private fun setupAttributes(attrs: AttributeSet?) {
        // For example, at a density of 2.0, 10dp becomes 20 pixels.
        val default = 10f.dpToPx()
        context.obtainStyledAttributes(attrs, Styleable.HCRoundCornerLayout).run {
            radius = getDimension(Styleable.cornerRadius, default)

            // A shared top/bottom attribute overrides the per-corner ones
            if (hasValue(Styleable.roundTop)) {
                roundTopLeft = getBoolean(Styleable.roundTop, true)
                roundTopRight = roundTopLeft
            } else {
                roundTopLeft = getBoolean(Styleable.roundTopLeft, true)
                roundTopRight = getBoolean(Styleable.roundTopRight, true)
            }

            if (hasValue(Styleable.roundBottom)) {
                roundBottomLeft = getBoolean(Styleable.roundBottom, true)
                roundBottomRight = roundBottomLeft
            } else {
                roundBottomLeft = getBoolean(Styleable.roundBottomLeft, true)
                roundBottomRight = getBoolean(Styleable.roundBottomRight, true)
            }

            recycle()
        }
    }

    /**
     * Parameters are in reading order, while dispatchDraw places bottom-right before bottom-left
     * in the radii array.
     */
    fun setCorners(topLeft: Boolean, topRight: Boolean, bottomLeft: Boolean, bottomRight: Boolean) {
        this.roundTopLeft = topLeft
        this.roundTopRight = topRight
        this.roundBottomLeft = bottomLeft
        this.roundBottomRight = bottomRight
        invalidate()
    }

    override fun dispatchDraw(canvas: Canvas) {
        // The save count lets the clip be undone after the children draw, so it does not affect
        // later drawing on the same canvas.
        val saveCount: Int = canvas.save()
        val path = Path()
        val rect = RectF(0f, 0f, canvas.width.toFloat(), canvas.height.toFloat())

        // Radii pairs go clockwise from the top-left corner
        val radii = FloatArray(8) { 0f }

        // Each corner takes an x and a y radius. For example, setCorners(true, true, false, false)
        // with radius 20 gives 20,20,20,20,0,0,0,0, a rectangle with only its top corners rounded.
        if (roundTopLeft) { radii[0] = radius; radii[1] = radius }
        if (roundTopRight) { radii[2] = radius; radii[3] = radius }
        if (roundBottomRight) { radii[4] = radius; radii[5] = radius }
        if (roundBottomLeft) { radii[6] = radius; radii[7] = radius }

        path.addRoundRect(rect, radii, Path.Direction.CW)
        canvas.clipPath(path)

        try {
            super.dispatchDraw(canvas)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            canvas.restoreToCount(saveCount)
        }
    }
}
