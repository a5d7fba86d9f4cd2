package com.synevik.library.utils.views.fab_down

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * The round "scroll to newest" button over the messages list: it shows while the list is scrolled
 * away from its newest message (position 0 of the reversed list).
 */
class FabDownView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {

    init {
        setImageResource(android.R.drawable.arrow_down_float)
        scaleType = ScaleType.CENTER
        visibility = GONE
    }

    /** A round button of [fabColor] with a ring of the chat's [backgroundColor]. */
    fun setColors(fabColor: Int, backgroundColor: Int) {
        background = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(fabColor)
            setStroke((2 * resources.displayMetrics.density).toInt(), backgroundColor)
        }
    }

    fun setIconColor(color: Int) = setColorFilter(color, PorterDuff.Mode.SRC_IN)

    /** Follows [list]: shown once its first visible item is past the newest one. */
    fun followList(list: RecyclerView) {
        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val first = (recyclerView.layoutManager as? LinearLayoutManager)
                    ?.findFirstVisibleItemPosition() ?: 0
                visibility = if (first > 0) VISIBLE else GONE
            }
        })
    }
}
