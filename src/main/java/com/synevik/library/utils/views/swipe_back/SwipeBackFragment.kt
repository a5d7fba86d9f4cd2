/*
 * Abstract fragment that stacks a SwipeBackLayout over a full-size background ImageView, both
 * created lazily on first use and reused across view recreations. It listens to that layout,
 * passing each selected edge to onDragEdgeChanged and fading the background as the swipe
 * progresses.
 */
package com.synevik.library.utils.views.swipe_back

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment

abstract class SwipeBackFragment : Fragment(), SwipeBackLayout.SwipeBackListener {

    companion object {
        val defaultDragEdge = SwipeBackLayout.DragEdge.LEFT
    }

    // Content layout inflated into the swipe back layout; 0 means no content
    var layoutId: Int = 0

    val swipeBackLayout: SwipeBackLayout by lazy { SwipeBackLayout(requireContext()).apply { listener = this@SwipeBackFragment } }
    val background: ImageView by lazy { ImageView(requireContext()) }

    open fun onDragEdgeChanged(dragEdge: SwipeBackLayout.DragEdge) {}

    override fun onEdgeSelected(dragEdge: SwipeBackLayout.DragEdge) {
        onDragEdgeChanged(dragEdge)
    }

    override fun onSwipeProgress(fractionAnchor: Float, fractionScreen: Float) {
        // The background fades as the content leaves the screen: a fractionScreen of 0.25 gives
        // alpha 0.75, and 1 hides it fully.
        background.alpha = (1 - fractionScreen)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // A recreated view starts from an empty layout, not the previous view's content.
        swipeBackLayout.removeAllViews()
        layoutId.takeIf { it != 0 }
            ?.let { inflater.inflate(it, null, false) }
            ?.also { swipeBackLayout.addView(it) }

        // Both views outlive each recreated view, so they are first detached from any previous
        // parent, since adding a view that already has a parent throws.
        val group = FrameLayout(context!!)
        (background.parent as? ViewGroup)?.removeView(background)
        (swipeBackLayout.parent as? ViewGroup)?.removeView(swipeBackLayout)
        group.addView(
            background,
            RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
        )
        // Added after the background, so it draws on top.
        group.addView(swipeBackLayout)
        return group
    }
}
