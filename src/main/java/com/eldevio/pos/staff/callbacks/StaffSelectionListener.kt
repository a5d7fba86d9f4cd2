package com.eldevio.pos.staff.callbacks

import com.eldevio.pos.common.model.StaffAccount

/**
 * Choices made in the staff picker of the payment history.
 */
interface StaffSelectionListener {

    /** selection is 1 for chosen, 0 for not; isFilter is true when the pick filters the list. */
    fun onSelectionChanged(staffAccount: StaffAccount?, position: Int, selection: Int, isFilter: Boolean)

    fun onPositionChanged(position: Int)

    fun onClearSelection()
}
