/*
 * Receives the key of the tracker button that was tapped.
 */
package com.eldevio.pos.common.fragment.inventoryhealth.recyclerview

interface OnTrackerClickListener {
    fun onTrackerClicked(tracker: String)
}
