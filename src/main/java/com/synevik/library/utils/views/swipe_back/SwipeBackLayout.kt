package com.synevik.library.utils.views.swipe_back

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.customview.widget.ViewDragHelper
import kotlin.math.abs

/**
 * Holds a screen's content, which the user drags off from the [dragEdge]; past a third of the
 * width or height the content leaves and the activity finishes, otherwise it settles back. A
 * [SwipeBackListener] hears the edge and how far the content has gone.
 */
class SwipeBackLayout(context: Context) : FrameLayout(context) {

    enum class DragEdge { LEFT, TOP, RIGHT, BOTTOM }

    interface SwipeBackListener {
        fun onEdgeSelected(dragEdge: DragEdge)
        fun onSwipeProgress(fractionAnchor: Float, fractionScreen: Float)
    }

    var dragEdge: DragEdge = SwipeBackFragment.defaultDragEdge
        set(value) {
            field = value
            listener?.onEdgeSelected(value)
        }
    var listener: SwipeBackListener? = null

    private val horizontal get() = dragEdge == DragEdge.LEFT || dragEdge == DragEdge.RIGHT
    private val range get() = if (horizontal) width else height

    private val dragHelper: ViewDragHelper = ViewDragHelper.create(this, 1f, object : ViewDragHelper.Callback() {
        override fun tryCaptureView(child: View, pointerId: Int) = child === getChildAt(0)

        override fun getViewHorizontalDragRange(child: View) = if (horizontal) width else 0

        override fun getViewVerticalDragRange(child: View) = if (horizontal) 0 else height

        override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int) = when (dragEdge) {
            DragEdge.LEFT -> left.coerceIn(0, width)
            DragEdge.RIGHT -> left.coerceIn(-width, 0)
            else -> 0
        }

        override fun clampViewPositionVertical(child: View, top: Int, dy: Int) = when (dragEdge) {
            DragEdge.TOP -> top.coerceIn(0, height)
            DragEdge.BOTTOM -> top.coerceIn(-height, 0)
            else -> 0
        }

        override fun onViewPositionChanged(changedView: View, left: Int, top: Int, dx: Int, dy: Int) {
            val moved = abs(if (horizontal) left else top).toFloat()
            val fraction = if (range > 0) moved / range else 0f
            listener?.onSwipeProgress((fraction * 3).coerceAtMost(1f), fraction)
            if (range > 0 && moved >= range) activity()?.finish()
        }

        override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
            val moved = abs(if (horizontal) releasedChild.left else releasedChild.top)
            val leave = moved > range / 3
            val sign = if (dragEdge == DragEdge.LEFT || dragEdge == DragEdge.TOP) 1 else -1
            val target = if (leave) sign * range else 0
            if (horizontal) dragHelper.settleCapturedViewAt(target, 0) else dragHelper.settleCapturedViewAt(0, target)
            invalidate()
        }
    })

    private fun activity(): Activity? {
        var c: Context? = context
        while (c is ContextWrapper && c !is Activity) c = c.baseContext
        return c as? Activity
    }

    override fun onInterceptTouchEvent(ev: MotionEvent) = dragHelper.shouldInterceptTouchEvent(ev)

    override fun onTouchEvent(event: MotionEvent): Boolean {
        dragHelper.processTouchEvent(event)
        return true
    }

    override fun computeScroll() {
        if (dragHelper.continueSettling(true)) postInvalidateOnAnimation()
    }
}
