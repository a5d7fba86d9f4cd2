package com.eldevio.pos.common.ui

/**
 * Told what is typed on a VirtualKeyboardView.
 */
interface KeyboardListener {
    /** A digit, "00" or the decimal separator, as its text. */
    fun onKeyPressed(key: String)

    /** The delete key was tapped: drop the last character. */
    fun onBackspace()

    /** The delete key was held: clear the whole input. */
    fun resetInput()
}
