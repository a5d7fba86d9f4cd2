/*
 * Callback that reports whether the quick-add item option is currently shown.
 */
package com.eldevio.pos.salescounter.sales

interface AddQuickAddItemShownListener {
    fun onQuickAddItemShownChanged(addQuickAddItemShown: Boolean)
}
