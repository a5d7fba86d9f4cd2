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
