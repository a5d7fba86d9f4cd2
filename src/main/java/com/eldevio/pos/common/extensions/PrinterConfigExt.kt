package com.eldevio.pos.common.extensions

import com.eldevio.pos.common.model.PrinterConfig

/** What the printer prints: receipts, kitchen order tickets, or both. */
enum class PrinterType(val value: String) {
    RECEIPT("Receipt"),
    KOT("KOT"),
    RECEIPT_AND_KOT("Receipt And KOT")
}

/** How the printer is reached. */
enum class PrinterMode(val value: String) {
    BLUETOOTH("Bluetooth"),
    USB("USB"),
    NETWORK("Network"),
    OTHER("Other")
}

/** Whether receipts go out as text commands or as a rendered image. */
enum class PrinterContent(val value: String) {
    TEXT("Text"),
    GRAPHICAL("Graphical")
}

/** The font size of graphical receipts; NOT_SET for a printer that has none, as text printers. */
enum class FontSize(val value: String) {
    SMALL("Small"),
    MEDIUM("Medium"),
    LARGE("Large"),
    NOT_SET("Not Set")
}

/**
 * A printer with KOT alone prints tickets; one with neither flag prints receipts, as the printer
 * form shows it.
 */
fun PrinterConfig.toPrinterType(): PrinterType = when {
    printReceipt && printKot -> PrinterType.RECEIPT_AND_KOT
    printKot -> PrinterType.KOT
    else -> PrinterType.RECEIPT
}

fun PrinterConfig.toPrinterMode(): PrinterMode = when (connectionMode.lowercase()) {
    "bluetooth" -> PrinterMode.BLUETOOTH
    "usb" -> PrinterMode.USB
    "network" -> PrinterMode.NETWORK
    else -> PrinterMode.OTHER
}

/** Any content type but "graphical" prints as text, as the print controller does. */
fun PrinterConfig.toPrinterContent(): PrinterContent =
    if (printContentType == "graphical") PrinterContent.GRAPHICAL else PrinterContent.TEXT

fun PrinterConfig.toFontSize(): FontSize = when (fontSize) {
    "small" -> FontSize.SMALL
    "medium" -> FontSize.MEDIUM
    "large" -> FontSize.LARGE
    else -> FontSize.NOT_SET
}
