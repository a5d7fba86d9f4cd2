package com.eldevio.pos.salescounter.adapter

/** Told just before a picked preset is handed on. */
fun interface OnChargePreSelectListener {
    fun onPreSelect()
}
