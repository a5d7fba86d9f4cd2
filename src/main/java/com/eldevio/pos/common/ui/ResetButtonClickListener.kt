package com.eldevio.pos.common.ui

/**
 * Told when the reset button of a ZEditView is tapped.
 */
interface ResetButtonClickListener {
    fun onResetClicked()
}
