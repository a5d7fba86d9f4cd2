/*
 * Callbacks for drag offsets, scale around a focus point, and fling velocities.
 */
package com.synevik.library.utils.views.photoview

interface GestureCallbacks {

    fun onDrag(dx: Float, dy: Float)

    fun onScale(scaleFactor: Float, focusX: Float, focusY: Float)

    fun onFling(startX: Float, startY: Float, velocityX: Float, velocityY: Float)
}
