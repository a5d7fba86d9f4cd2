/*
 * RecyclerView helpers: one turns off item animations, the other toggles a view's visibility as
 * the list scrolls.
 */
package app.ui.extensions

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * disable [RecyclerView] animation for set data
 */
fun RecyclerView.disableChangeAnimations() {
    this.itemAnimator = null
}

fun RecyclerView.attachScrollToFade(target: View?, fade: Boolean) {
    target?.let { targetView ->
        addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (fade) {
                    // Needs a LinearLayoutManager; the cast fails otherwise. Nothing changes while
                    // item 0 is scrolled off screen.
                    val layoutManager = this@attachScrollToFade.layoutManager as LinearLayoutManager
                    layoutManager.findViewByPosition(0)?.let {
                        val viewTop = it.bottom
                        val workArea = recyclerView.bottom - recyclerView.paddingBottom - viewTop
                        // Space below item 0 divided by 26dp in pixels; visibleOrGone gets whether
                        // that exceeds 0.5.
                        val ratio = workArea / dpToPx(targetView.context, 26f)
                        targetView.visibleOrGone(ratio > 0.5f)
                    }
                }
            }
        })
    }
}
