/*
 * Hands the first child to a ViewDragHelper so that a drag starting at the left edge slides that
 * child horizontally within 0 to the full width. Each position change reports progress to the
 * listener and finishes the hosting activity once the child reaches the full width. On release the
 * child settles fully out or back to 0. Interception, touch handling and computeScroll all feed
 * the same helper, which runs the settle animation frame by frame.
 */
package com.synevik.library.utils.views.swipe_back

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.customview.widget.ViewDragHelper

/**
 * Holds a screen's content, which the user drags off to the right from the left edge; past a third
 * of the width the content leaves and the activity finishes, otherwise it settles back. A
 * [SwipeBackListener] hears how far the content has gone.
 */
class SwipeBackLayout(context: Context) : FrameLayout(context) {

    enum class DragEdge { LEFT }

    interface SwipeBackListener {
        fun onEdgeSelected(dragEdge: DragEdge)
        fun onSwipeProgress(fractionAnchor: Float, fractionScreen: Float)
    }

    var listener: SwipeBackListener? = null

    private val dragHelper: ViewDragHelper = ViewDragHelper.create(this, 1f, object : ViewDragHelper.Callback() {
        override fun tryCaptureView(child: View, pointerId: Int) =
            child === getChildAt(0) && dragHelper.isEdgeTouched(ViewDragHelper.EDGE_LEFT, pointerId)

        override fun getViewHorizontalDragRange(child: View) = width

        override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int) = left.coerceIn(0, width)

        override fun onViewPositionChanged(changedView: View, left: Int, top: Int, dx: Int, dy: Int) {
            val fraction = if (width > 0) left.toFloat() / width else 0f
            // The first value reaches 1 at a third of the width: left 120 of width 360 gives
            // fraction 0.33, times 3 is 1, capped there; the second is the plain fraction.
            listener?.onSwipeProgress((fraction * 3).coerceAtMost(1f), fraction)
            if (width > 0 && left >= width) activity()?.finish()
        }

        override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
            // The threshold uses integer division: with width 360, left 121 settles out to 360,
            // while left 120 settles back to 0.
            dragHelper.settleCapturedViewAt(if (releasedChild.left > width / 3) width else 0, 0)
            invalidate()
        }
    })

    private fun activity(): Activity? {
        var c: Context? = context
        // Unwraps ContextWrapper layers until an Activity or a non-wrapper is reached; the result
        // is null when none is an Activity.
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
