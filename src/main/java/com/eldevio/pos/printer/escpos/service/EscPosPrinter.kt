package com.eldevio.pos.printer.escpos.service

import com.eldevio.pos.common.model.PrinterConfig

/**
 * One ESC/POS printer as the print services use it: its settings, its line width in characters and
 * dots, and the link the receipt bytes go through.
 */
class EscPosPrinter(
    val config: PrinterConfig,
    val charactersPerLine: Int,
    val widthInDots: Int,
    val deviceConnection: DeviceConnection?
)

/**
 * The link to a printer. Bytes go out through ReceiptPrintService's Bluetooth, USB or network
 * sender; once disconnected, the link takes no more bytes.
 */
class DeviceConnection(private val sender: suspend (ByteArray) -> Unit) {
    var isConnected = true
        private set

    suspend fun send(bytes: ByteArray) {
        check(isConnected) { "Printer disconnected" }
        sender(bytes)
    }

    fun disconnect() {
        isConnected = false
    }
}
