/*
 * Reserves and fills header gaps in a RecyclerView: getItemOffsets adds headerHeight (32 dp in
 * pixels) above each row whose label is non-null, and onDrawOver writes that label centred in the
 * gap, with its baseline at 65% of the gap's height. Both go through label, so they agree on which
 * rows get a header.
 */
package chat.list.adapter

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Writes the day above the first chat of each day. With sticky, the day of the topmost chat stays
 * at the top while the list scrolls; showFirst writes a day above the very first chat too.
 */
class DayHeaderDecoration(
    private val adapter: ChatListAdapter,
    private val sticky: Boolean,
    private val showFirst: Boolean
) : RecyclerView.ItemDecoration() {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    private fun label(position: Int): String? =
        if (position == 0 && !showFirst) null else adapter.dayLabelAt(position)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position != RecyclerView.NO_POSITION && label(position) != null) {
            outRect.top = headerHeight(parent)
        }
    }

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        paint.color = adapter.dayTextColor
        paint.textSize = 13 * parent.resources.displayMetrics.density
        paint.textAlign = Paint.Align.CENTER
        val height = headerHeight(parent)
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position == RecyclerView.NO_POSITION) continue
            // The sticky top row takes the nearest label at or before its position. For example,
            // row 7 with labels only at 3 shows row 3's day. If every position back to 0 gives
            // null, the row is skipped.
            val text = (if (sticky && i == 0) (position downTo 0).firstNotNullOfOrNull { label(it) } else label(position)) ?: continue
            // maxOf pins the sticky label at y 0 once its row's gap has scrolled above the list.
            val top = if (sticky && i == 0) maxOf(0, child.top - height) else child.top - height
            canvas.drawText(text, parent.width / 2f, top + height * 0.65f, paint)
        }
    }

    private fun headerHeight(parent: RecyclerView): Int = (32 * parent.resources.displayMetrics.density).toInt()
}
