package com.synevik.library.utils.views.photoview

import android.view.View

/**
 * Provides [postOnNextFrame] to post a Runnable to be run after roughly one frame (16 ms).
 */
object FrameScheduler {
  /**
   * A fixed 16 ms delay, not synced to the display's refresh.
   */
  fun postOnNextFrame(view: View, runnable: Runnable) {
    view.postDelayed(runnable, 16)
  }
}
