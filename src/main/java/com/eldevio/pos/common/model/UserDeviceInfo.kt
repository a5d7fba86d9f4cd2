package com.eldevio.pos.common.model

/**
 * What is kept for one device of a user: its printers and when they last changed.
 */
class UserDeviceInfo {
    var printers: MutableList<PrinterConfig> = mutableListOf()
    var updatedTimeMillis: Long = 0L
}
