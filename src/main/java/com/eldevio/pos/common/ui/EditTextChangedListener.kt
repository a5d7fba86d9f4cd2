package com.eldevio.pos.common.ui

/**
 * Told the text of a ZEditView each time it changes ("" when it is emptied).
 */
interface EditTextChangedListener {
    fun onTextChanged(text: String)
}
