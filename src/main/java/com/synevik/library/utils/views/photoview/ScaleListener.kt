package com.synevik.library.utils.views.photoview

/**
 * Reports scale changes only; drags and flings never arrive here.
 */
interface ScaleListener {
  /**
   * Callback for when the photo is scaled.
   *
   * @param scaleFactor the scale amount.
   * @param focusX the X focus of the scale.
   * @param focusY the Y focus of the scale.
   */
  fun onScale(scaleFactor: Float, focusX: Float, focusY: Float)
}
