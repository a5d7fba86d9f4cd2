package com.eldevio.pos.common.ui

import android.view.View
import com.google.android.material.snackbar.Snackbar

/**
 * A short message at the bottom of the screen that holds the given view. Reached both as
 * SnackbarHelper.INSTANCE.show and as SnackbarHelper.Companion.showSnackbar; both show the same bar.
 */
class SnackbarHelper private constructor() {

    fun show(view: View, message: String) {
        showSnackbar(view, message)
    }

    companion object {
        @JvmField
        val INSTANCE = SnackbarHelper()

        fun showSnackbar(view: View, message: String) {
            Snackbar.make(view, message, Snackbar.LENGTH_SHORT).show()
        }
    }
}
