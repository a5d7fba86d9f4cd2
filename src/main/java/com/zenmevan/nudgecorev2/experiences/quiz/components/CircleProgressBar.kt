package com.zenmevan.nudgecorev2.experiences.quiz.components

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.zenmevan.nudgecorev2.Styleables

/**
 * Draws totalCircles dots in one horizontal row, with the first progress dots in the filled color.
 */
class CircleProgressBar@JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    // Variables to store progress, total circles, and other configurable parameters
    private var progress: Int = 0
    private var totalCircles: Int = 10
    private val radius = 10f // Radius of each circle
    private val spacing = 20f // Spacing between each circle

    // Paints for drawing filled and background circles
    private val filledPaint = Paint().apply {
        color = Color.parseColor("#EC2227") // Filled color (Red)
        style = Paint.Style.FILL
    }
    private val backgroundPaint = Paint().apply {
        color = Color.parseColor("#220050") // Background color
        style = Paint.Style.FILL
    }

    init {
        // Use set attribute Styleables.
        context.theme.obtainStyledAttributes(
            attrs,
            Styleables.CircleProgressBar,
            0,
            0
        ).apply {

            try {
                // The XML attribute overrides the default of 10. recycle() sits in finally so the
                // TypedArray is returned even if the read throws.
                totalCircles = getInteger(Styleables.CircleProgressBar_totalCircles, totalCircles)
            } finally {
                recycle()
            }
        }
    }

    fun setProgress(progress: Int) {
        // Clamped against the current totalCircles, so set the total before the progress.
        this.progress = progress.coerceIn(0, totalCircles)  // Ensure progress is within valid range
        invalidate()
    }

    /**
     * Only redraws. progress keeps its value, so if it is above the new total every circle draws
     * filled.
     */
    fun setTotalCircles(total: Int) {
        totalCircles = total
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Calculate the starting X position of the first circle
        var startX = radius + paddingLeft // Start from padding-left

        // Loop through the total number of circles
        for (i in 1..totalCircles) {
            // i starts at 1, so progress 3 fills circles 1 to 3 and progress 0 fills none.
            val paint = if (i <= progress) filledPaint else backgroundPaint
            canvas.drawCircle(startX, height / 2f, radius, paint)

            // Centres step by 2*10 + 20 = 40 px, giving 10, 50, 90… plus paddingLeft.
            startX += 2 * radius + spacing
        }
    }

    /**
     * For 10 circles the width is 2*10*10 + 20*9 = 380 px plus horizontal padding, and the height
     * is 20 px plus vertical padding. These are raw pixels, not dp.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Calculate the desired width and height based on the number of circles, radius, and spacing
        val desiredWidth = ((2 * radius * totalCircles) + (spacing * (totalCircles - 1)) + paddingLeft + paddingRight).toInt()
        val desiredHeight = (2 * radius + paddingTop + paddingBottom).toInt()

        // Get the width and height measurement modes (AT_MOST, EXACTLY, UNSPECIFIED)
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)

        // Determine final width and height based on modes
        val finalWidth: Int = when (widthMode) {
            MeasureSpec.EXACTLY -> widthSize // Use exact size if provided
            // A smaller AT_MOST width does not shrink the circles, so trailing ones can fall
            // outside the view.
            MeasureSpec.AT_MOST -> Math.min(desiredWidth, widthSize) // Use available space or desired size
            else -> desiredWidth // Use desired size
        }

        val finalHeight: Int = when (heightMode) {
            MeasureSpec.EXACTLY -> heightSize // Use exact size if provided
            MeasureSpec.AT_MOST -> Math.min(desiredHeight, heightSize) // Use available space or desired size
            else -> desiredHeight // Use desired size
        }

        // Set the final dimensions for the custom view
        setMeasuredDimension(finalWidth, finalHeight)
    }

}
