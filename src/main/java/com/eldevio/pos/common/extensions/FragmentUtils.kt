@file:JvmName("FragmentUtils")

package com.eldevio.pos.common.extensions

import androidx.fragment.app.Fragment

/**
 * True once the fragment can no longer take fragment transactions: not added, or its state
 * already saved.
 */
fun Fragment.isStateLost(): Boolean = !isAdded || isStateSaved

/** The fragment has left its activity or is leaving it. */
val Fragment.isFragmentGone: Boolean
    get() = !isAdded || isRemoving || isDetached || activity == null

/** A screen that reads a scale keeps the display on while it is shown. */
fun Fragment.registerEvents() {
    activity?.window?.addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
}

fun Fragment.unregisterEvents() {
    activity?.window?.clearFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
}

/** A form over the sell screen: the keyboard resizes it while it is shown, and goes with it. */
fun Fragment.onFragmentResumed() {
    activity?.window?.setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
}

fun Fragment.onFragmentPaused() {
    activity?.hideKeyboard()
}
