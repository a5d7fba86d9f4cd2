package com.synevik.library.utils.views.decoration.spacing

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spaces a list's items as its [provider] says; [withEdges] adds the edge spacing, [reversed]
 * tells that the list grows from the bottom (position 0 is the lowest item).
 */
class SpacingDecoration(
    private val provider: SpacingProvider,
    private val withEdges: Boolean,
    private val reversed: Boolean
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val space = provider.getItemSpacing(position)
        val edge = if (withEdges) provider.getEdgeSpacing(position) else 0
        if (reversed) {
            outRect.top = space
            outRect.bottom = edge
        } else {
            outRect.top = edge
            outRect.bottom = space
        }
    }
}
