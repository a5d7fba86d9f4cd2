package com.eldevio.pos.printer.service

import com.eldevio.pos.common.model.PrinterConfig
import com.eldevio.pos.printer.escpos.service.EscPosPrinter
import com.eldevio.pos.printer.escpos.service.EscPosTemplateService
import java.io.ByteArrayOutputStream
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import com.eldevio.pos.printer.model.SaleReceipt

/**
 * Printers kept in legacy mode get their receipt drawn as text at print time, with the logo and
 * the cash drawer command of their settings. The flow emits 1 printed, 2 not reached, 3 the link
 * was already closed.
 */
class LegacyPrinterService @Inject constructor(
    private val receiptPrintService: ReceiptPrintService
) {

    fun printReceipt(printer: EscPosPrinter, config: PrinterConfig, receipt: SaleReceipt): Flow<Int> = flow {
        val connection = printer.deviceConnection
        if (connection == null || !connection.isConnected) {
            emit(3)
            return@flow
        }
        val out = ByteArrayOutputStream()
        receipt.logoBitmap?.let { out.write(EscPosTemplateService.raster(it, printer.widthInDots)) }
        if (config.printReceipt) out.write(receiptPrintService.render(receipt, config))
        out.write(config.cashBoxCommandsToByteArray())
        emit(
            try {
                connection.send(out.toByteArray())
                1
            } catch (e: IOException) {
                2
            } catch (e: IllegalStateException) {
                2
            }
        )
    }
}
