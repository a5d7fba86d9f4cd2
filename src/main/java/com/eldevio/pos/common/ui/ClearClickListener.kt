package com.eldevio.pos.common.ui

/**
 * Told when the clear button of a ZEditView has emptied the field.
 */
interface ClearClickListener {
    fun onCleared()
}
