@file:JvmName("ViewExtensions")

package com.eldevio.pos.common.extensions

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager

private const val LOCK_TAG = "plan_lock_overlay"

/**
 * Covers the screen with a dim layer that takes every touch, so a report the plan does not allow
 * can be seen behind it but not used. A second call adds no second layer.
 */
fun ViewGroup.showBlockingOverlay() {
    addLockOverlay(false)
}

fun ViewGroup.showPremiumLock() {
    addLockOverlay(false)
}

fun ViewGroup.lockView() {
    addLockOverlay(false)
}

/** The same lock, faded in. */
fun ViewGroup.animateIn() {
    addLockOverlay(true)
}

private fun ViewGroup.addLockOverlay(fade: Boolean) {
    if (findViewWithTag<View>(LOCK_TAG) != null) return
    val overlay = View(context)
    overlay.tag = LOCK_TAG
    overlay.setBackgroundColor(Color.argb(160, 255, 255, 255))
    overlay.isClickable = true
    overlay.isFocusable = true
    overlay.elevation = 100f
    addView(overlay, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    if (fade) {
        overlay.alpha = 0f
        overlay.animate().alpha(1f).setDuration(300).start()
    }
}

/** Hides the soft keyboard from whichever view of the activity has it. */
fun Activity.hideKeyboard() {
    val view = currentFocus ?: window.decorView
    val manager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    manager.hideSoftInputFromWindow(view.windowToken, 0)
}
