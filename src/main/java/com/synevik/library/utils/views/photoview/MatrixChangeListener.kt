/*
 * Receives a nullable RectF through its single callback.
 */
package com.synevik.library.utils.views.photoview

import android.graphics.RectF

interface MatrixChangeListener {
    fun onMatrixChanged(rect: RectF?)
}
