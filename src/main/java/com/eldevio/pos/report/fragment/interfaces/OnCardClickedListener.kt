/*
 * Callback for reacting to a tap on a card; it passes no arguments.
 */
package com.eldevio.pos.report.fragment.interfaces

interface OnCardClickedListener {
    fun onCardClicked()
}
