/*
 * Works in two passes. getItemOffsets reserves room after every row, and onDraw paints the divider
 * into that room for each visible row except the adapter's last. The orientation switches both
 * passes between stacked rows and side-by-side columns. It starts as vertical, and a change only
 * shows on the next layout and draw.
 */
package com.synevik.library.utils.views.dividers

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws a divider under each row but the last, inset by startOffset and endOffset (in pixels);
 * margin, when given, is extra space left under each row.
 */
class DividerDecoration(
    private val divider: Drawable,
    private val startOffset: Int,
    private val endOffset: Int,
    private val margin: Int?
) : RecyclerView.ItemDecoration() {

    private var orientation = RecyclerView.VERTICAL

    fun setOrientation(orientation: Int) {
        this.orientation = orientation
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // A drawable without an intrinsic size reports -1, which counts as 0 here.
        val size = if (orientation == RecyclerView.VERTICAL) divider.intrinsicHeight else divider.intrinsicWidth
        // Example: a 2 px divider with margin 8 reserves 10 px after each row, the last one
        // included.
        val space = size.coerceAtLeast(0) + (margin ?: 0)
        if (orientation == RecyclerView.VERTICAL) outRect.set(0, 0, 0, space) else outRect.set(0, 0, space, 0)
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // With no adapter, last is -1, so no row is skipped.
        val last = (parent.adapter?.itemCount ?: 0) - 1
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            // Only the adapter's last row is skipped. The last row currently visible still gets a
            // divider while more rows follow.
            if (parent.getChildAdapterPosition(child) == last) continue
            if (orientation == RecyclerView.VERTICAL) {
                val top = child.bottom
                // A sizeless drawable is still drawn 1 px thick. Any margin stays empty beyond the
                // line.
                val height = divider.intrinsicHeight.coerceAtLeast(1)
                // The line runs inside the list's padding, shortened by the two offsets, and
                // starts at the row's bottom edge.
                divider.setBounds(parent.paddingLeft + startOffset, top, parent.width - parent.paddingRight - endOffset, top + height)
            } else {
                val left = child.right
                val width = divider.intrinsicWidth.coerceAtLeast(1)
                divider.setBounds(left, parent.paddingTop + startOffset, left + width, parent.height - parent.paddingBottom - endOffset)
            }
            divider.draw(canvas)
        }
    }
}
