/*
 * Holds one printer's connection, paper and receipt settings as mutable properties. It is created
 * either empty through the no-argument constructor, or with identity, connection, model, paper
 * width and content type through the second one. cashBoxCommands keeps a byte sequence as
 * comma-and-space separated text, which cashBoxCommandsToByteArray parses into raw bytes when they
 * are needed. clone builds a separate copy by starting from the empty constructor and assigning
 * each property in turn, so editing the copy leaves the original unchanged.
 */
package com.eldevio.pos.common.model

class PrinterConfig {
    constructor() {
        id = ""
        name = ""
        connectionMode = ""
        modelType = ""
        modelName = ""
        printContentType = ""
        printReceipt = true
        currencyText = ""
        fontSize = ""
        // Repeats the property's own initializer; printReceipt also starts true here, while the
        // other flags keep their false defaults.
        cashBoxCommands = "0x1B, 0x70, 0x00, 0x3C, 0xFF"
    }

    constructor(
        id: String,
        name: String,
        connectionMode: String,
        modelType: String,
        modelName: String,
        paperWidthInMm: Int,
        printContentType: String
    ) {
        // Properties declared without an initializer must be assigned in every constructor;
        // cashBoxCommands is not set here and keeps the default from its declaration.
        printReceipt = true
        currencyText = ""
        fontSize = ""
        this.id = id
        this.name = name
        this.connectionMode = connectionMode
        this.modelType = modelType
        this.modelName = modelName
        this.paperWidthInMm = paperWidthInMm
        this.printContentType = printContentType

    }

    var id: String
    var name: String
    var connectionMode: String
    var modelType: String
    var modelName: String
    var paperWidthInMm = 0
    var printWidthInMm = 0
    var printContentType: String
    var printerCharactersPerLine = 0
    var printerDpi = 0
    var bluetoothMacAddress: String? = null
    var networkIpAddress: String? = null
    var usbVendorId: String? = null
    var usbProductId: String? = null
    var usbDeviceName: String? = null
    var printReceipt: Boolean
    var printKot = false
    var autoPrintReceipt = false
    var spaceBetweenLinesInMm = 0
    var addLineSpaceBetweenItems = false
    var isLegacyMode = false
    var currencyText: String
    var fontSize: String
    var cashBoxCommands = "0x1B, 0x70, 0x00, 0x3C, 0xFF"
    /**
     * Splits on exactly ", " and reads each token with Integer.decode, so "0x" hex, "#" hex,
     * leading-zero octal and plain decimal all parse; each value is cut to its low 8 bits and
     * stored as a signed Byte, e.g. "0x80" decodes to 128 and becomes -128. A token with other
     * spacing or stray text, or an empty string, makes Integer.decode throw NumberFormatException
     * and nothing is returned.
     */
    fun cashBoxCommandsToByteArray(): ByteArray {
        val result: MutableList<Byte> = mutableListOf()
        cashBoxCommands.split(", ").forEach {
            var m: Byte = Integer.decode(it).toUByte().toByte()
            val getUByteFromString = Integer.decode(it)
            if (getUByteFromString.toUByte().toUInt() == 255u){
                m = (255u).toUByte().toByte()
            }
            println(m)
            result.add(m)
        }
        return result.toByteArray()
    }
    fun clone(): PrinterConfig {
        return PrinterConfig().also {
            it.id = this.id
            it.name = this.name
            it.connectionMode = this.connectionMode
            it.modelType = this.modelType
            it.modelName = this.modelName
            it.paperWidthInMm = this.paperWidthInMm
            it.printWidthInMm = this.printWidthInMm
            it.printContentType = this.printContentType
            it.printerCharactersPerLine = this.printerCharactersPerLine
            it.printerDpi = this.printerDpi
            it.bluetoothMacAddress = this.bluetoothMacAddress
            it.networkIpAddress = this.networkIpAddress
            it.usbVendorId = this.usbVendorId
            it.usbProductId = this.usbProductId
            it.usbDeviceName = this.usbDeviceName
            it.printReceipt = this.printReceipt
            it.printKot = this.printKot
            it.autoPrintReceipt = this.autoPrintReceipt
            it.spaceBetweenLinesInMm = this.spaceBetweenLinesInMm
            it.addLineSpaceBetweenItems = this.addLineSpaceBetweenItems
            it.currencyText = this.currencyText
            it.fontSize = this.fontSize
            it.isLegacyMode = this.isLegacyMode
            it.cashBoxCommands = this.cashBoxCommands
        }
    }


}
