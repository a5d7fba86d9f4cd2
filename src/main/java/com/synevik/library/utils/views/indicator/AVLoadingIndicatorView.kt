/*
 * An indeterminate ProgressBar that can be toggled two ways. show and hide switch at once and
 * cancel any running fade. showAnimated and hideAnimated fade the alpha over FADE_MS.
 */
package com.synevik.library.utils.views.indicator

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import android.widget.ProgressBar

/**
 * The chat's spinning progress indicator, in one colour; shown and hidden at once or faded.
 */
class AVLoadingIndicatorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.progressBarStyle
) : ProgressBar(context, attrs, defStyleAttr) {

    init {
        isIndeterminate = true
    }

    fun setIndicatorColor(color: Int) {
        indeterminateTintList = ColorStateList.valueOf(color)
    }

    fun show() {
        // Cancelling drops a running hideAnimated, whose end action would otherwise set GONE after
        // this call.
        animate().cancel()
        alpha = 1f
        visibility = View.VISIBLE
    }

    fun hide() {
        animate().cancel()
        visibility = View.GONE
    }

    fun showAnimated() {
        // Returns early when already fully shown, so repeated calls do not restart the fade from
        // 0.
        if (visibility == View.VISIBLE && alpha == 1f) return
        alpha = 0f
        visibility = View.VISIBLE
        animate().alpha(1f).setDuration(FADE_MS).start()
    }

    fun hideAnimated() {
        // The view turns GONE only when the fade ends. show or hide called earlier cancels the
        // fade, and its end action never runs.
        animate().alpha(0f).setDuration(FADE_MS).withEndAction { visibility = View.GONE }.start()
    }

    private companion object {
        const val FADE_MS = 200L
    }
}
