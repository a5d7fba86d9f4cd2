package com.synevik.library.utils.image.coil.target

import android.graphics.drawable.Drawable
import android.widget.ImageView
import coil.target.Target

/**
 * Shows a loaded picture in an image view whose height follows the picture's proportions at the
 * view's width.
 */
class ResizeTarget(private val view: ImageView) : Target {

    override fun onStart(placeholder: Drawable?) {
        placeholder?.let { view.setImageDrawable(it) }
    }

    override fun onError(error: Drawable?) {
        error?.let { view.setImageDrawable(it) }
    }

    override fun onSuccess(result: Drawable) {
        val width = view.width
        if (width > 0 && result.intrinsicWidth > 0 && result.intrinsicHeight > 0) {
            view.layoutParams = view.layoutParams.apply {
                height = width * result.intrinsicHeight / result.intrinsicWidth
            }
        }
        view.setImageDrawable(result)
    }
}
