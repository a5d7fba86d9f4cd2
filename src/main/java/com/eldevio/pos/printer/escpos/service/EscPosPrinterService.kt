/*
 * Checks that the printer a PrinterConfig names can be found, works out its line width in
 * characters and in raster dots, and wraps ReceiptPrintService.send as that printer's
 * DeviceConnection. The two print flows differ only in how the logo, receipt and KOT are laid into
 * one buffer. Both hand the buffer to print, which appends the cash drawer bytes, sends everything
 * in a single call and turns the outcome into one emitted code. Nothing is sent until the flow is
 * collected.
 */
package com.eldevio.pos.printer.escpos.service

import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.graphics.Bitmap
import android.hardware.usb.UsbManager
import com.eldevio.pos.common.model.PrinterConfig
import com.eldevio.pos.printer.escpos.EscPosCommands
import com.eldevio.pos.printer.service.ReceiptPrintService
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Finds the printer a config names and sends it prepared receipts. The print flows emit one result
 * code: 1 printed, 2 the printer could not be reached, 3 the link was already closed.
 */
class EscPosPrinterService @Inject constructor(
    @ApplicationContext private val context: Context,
    private val receiptPrintService: ReceiptPrintService
) {

    /** Null when the printer the config names is not paired, attached or addressed. */
    fun getPrinter(config: PrinterConfig): EscPosPrinter? {
        // The mode is matched case-insensitively. Bluetooth needs a bonded device with the same
        // MAC address, letters in either case. USB compares the decimal vendor and product ids as
        // strings, so a config holding "1208" matches vendorId 1208. Network only needs a
        // non-blank IP address and is not contacted here.
        val found = when (config.connectionMode.lowercase(Locale.US)) {
            "bluetooth" -> BluetoothAdapter.getDefaultAdapter()?.bondedDevices
                ?.any { it.address.equals(config.bluetoothMacAddress, ignoreCase = true) } == true
            "usb" -> (context.getSystemService(Context.USB_SERVICE) as UsbManager?)?.deviceList?.values
                ?.any { "" + it.vendorId == config.usbVendorId && "" + it.productId == config.usbProductId } == true
            "network" -> !config.networkIpAddress.isNullOrBlank()
            else -> false
        }
        if (!found) return null
        // This is the same width rule as ReceiptPrintService.render, so rendered rows and image
        // lines agree: an explicit count wins, otherwise 48 for paper of 80 mm or more and 32
        // below.
        val characters = when {
            config.printerCharactersPerLine > 0 -> config.printerCharactersPerLine
            config.paperWidthInMm >= 80 -> 48
            else -> 32
        }
        val dpi = if (config.printerDpi > 0) config.printerDpi else 203
        val widthMm = if (config.printWidthInMm > 0) config.printWidthInMm else if (config.paperWidthInMm >= 80) 72 else 48
        // Converts millimetres to dots and rounds down to a multiple of 8, so a raster row is
        // whole bytes. With the defaults on 80 mm paper, 72 × 203 / 25.4 = 575.4, truncated to 575
        // and then to 568. On narrower paper, 48 mm gives 383 and then 376.
        val dots = (widthMm * dpi / 25.4).toInt() / 8 * 8
        // Each send goes straight to ReceiptPrintService.send with this same config, so the
        // transport is the config's connection mode.
        return EscPosPrinter(config, characters, dots, DeviceConnection { receiptPrintService.send(config, it) })
    }

    fun printText(printer: EscPosPrinter, logo: Bitmap?, receipt: ByteArray?, kot: ByteArray?, cashBox: ByteArray): Flow<Int> =
        print(printer, cashBox) {
            // Text mode passes the receipt and KOT bytes as given; when they come from render or
            // generateTextKot, each already ends with its own feed and cut.
            if (logo != null) it.write(EscPosTemplateService.raster(logo, printer.widthInDots))
            receipt?.let(it::write)
            kot?.let(it::write)
        }

    fun printGraphical(printer: EscPosPrinter, logo: Bitmap?, receipt: ByteArray?, kot: ByteArray?, cashBox: ByteArray): Flow<Int> =
        print(printer, cashBox) {
            if (logo != null) it.write(EscPosTemplateService.raster(logo, printer.widthInDots))
            // Null parts are skipped. Each image gets its own feed and cut, so the receipt and the
            // KOT come out as separate slips.
            for (image in listOfNotNull(receipt, kot)) {
                it.write(image)
                it.write(EscPosCommands.FEED_PAPER)
                it.write(EscPosCommands.CUT_PAPER)
            }
        }

    /** The content, then the printer's cash drawer command. */
    private fun print(printer: EscPosPrinter, cashBox: ByteArray, content: (ByteArrayOutputStream) -> Unit): Flow<Int> = flow {
        val connection = printer.deviceConnection
        // A missing or disconnected link yields 3 without building or sending anything.
        if (connection == null || !connection.isConnected) {
            emit(3)
            return@flow
        }
        val out = ByteArrayOutputStream()
        content(out)
        out.write(cashBox)
        // IOException covers socket and stream failures. IllegalStateException covers
        // DeviceConnection's check and the USB and Bluetooth lookups in ReceiptPrintService. Any
        // other exception reaches the collector.
        val sent = try {
            connection.send(out.toByteArray())
            true
        } catch (e: IOException) {
            false
        } catch (e: IllegalStateException) {
            false
        }
        emit(if (sent) 1 else 2)
    }
}
