package com.eldevio.pos.salescounter.charge

/** The two choices of a ButtonsBottomSheetFragment. */
interface ButtonsBottomSheetListener {
    fun onBasicClick()

    fun onAdvancedClick()
}
