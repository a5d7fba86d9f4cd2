/*
 * Builds printer output for a sale ahead of time and then prints it on a list of configured
 * printers, one after another. cachePrinterCommands only defines a cold flow; collecting it loads
 * receipt settings, builds the shared SaleReceipt and a PrinterCacheEntry of pre-rendered image or
 * text output for one printer. waitForCacheAndStartPrint either reuses that entry or collects the
 * flow, then startPrint prints it through printCurrent, which turns the status codes from
 * printReceipt into toasts and callback calls. Each onPrintFinished callback calls runNextPrints
 * for the rest of the list, building every further entry from the same currentReceipt.
 * cachePrinterCommands must run before the other entry points, because they read currentReceipt,
 * printSettings and printerCacheFlow.
 */
package com.eldevio.pos.salescounter.service

import android.content.Context
import android.util.Log
import android.widget.Toast
import com.eldevio.pos.common.analytics.enums.PrintErrorType
import com.eldevio.pos.common.model.PrinterConfig
import com.eldevio.pos.common.model.ReceiptPrintSettings
import com.eldevio.pos.common.model.Sale
import com.eldevio.pos.common.singleton.StateValue
import com.eldevio.pos.printer.callback.SavePrintDataCallBack
import com.eldevio.pos.printer.escpos.service.EscPosPrinterService
import com.eldevio.pos.printer.escpos.service.EscPosTemplateService
import com.eldevio.pos.printer.model.EscPosPrintMode
import com.eldevio.pos.printer.model.SaleReceipt
import com.eldevio.pos.printer.service.LegacyPrinterService
import com.eldevio.pos.printer.service.ReceiptTemplateHelper
import com.eldevio.pos.salescounter.R
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext

class PrintController @Inject constructor(
    @ApplicationContext val context: Context,
    val templateHelper: ReceiptTemplateHelper,
    private val escPosPrinterService: EscPosPrinterService,
    val escPosTemplateService: EscPosTemplateService,
    private val legacyPrinterService: LegacyPrinterService,
) {

    private val logTag = PrintController::class.java.simpleName

    // states
    private var currentReceipt: SaleReceipt? = null
    private var printSettings: ReceiptPrintSettings? = null
    /**
     * Set to true only inside the cache flow, after its single emission has been handled. It stays
     * false until something collects the flow.
     */
    var cacheReady: Boolean = false
    /**
     * Assigned only by cachePrinterCommands. If it was never assigned, reading it in
     * waitForCacheAndStartPrint throws, and the catch there still calls startPrint.
     */
    private lateinit var printerCacheFlow: Flow<PrinterCacheEntry?>
    /**
     * Read by startPrint as the entry to print. The value emitted by the flow is not used, so
     * startPrint sees whatever this field holds, including null or an older entry after a failed
     * build.
     */
    var cacheEntry: PrinterCacheEntry? = null

    /**
     * Only assigns the flow and does no work itself. The settings, receipt and entry are built
     * each time the flow is collected.
     */
    suspend fun cachePrinterCommands(context: Context, printer: PrinterConfig, sale: Sale) {
        printerCacheFlow = flow {
            // This throws inside the flow, so the catch below handles it: it shows the
            // setup-failed toast and emits null.
            val business = StateValue.businessValue ?: error("Business value is null")
            printSettings = business.receiptPrintSettings ?: ReceiptPrintSettings()
            currentReceipt = templateHelper.getReceiptPrintTemplate(printer, sale)
            cacheEntry = getPrinterCacheEntry(printer, currentReceipt!!)
            emit(cacheEntry)
            // emit suspends until the collector's block returns, so cacheReady turns true only
            // after that first startPrint has finished.
            cacheReady = true
        }.catch {
            it.printStackTrace()
            withContext(Dispatchers.Main) {
                Toast.makeText(
                    context,
                    context.getString(R.string.printer_setup_failed, printer.name),
                    Toast.LENGTH_SHORT
                ).show()
            }
            // Emitting null still triggers one collector call, so printing is attempted, and the
            // chain moves on, even when setup fails.
            emit(null)
            cacheReady = true
        }
    }

    /**
     * This changes the receiptConfig of the receipt it is given, so each call points the shared
     * receipt at this printer's settings. It needs printSettings to be set already, returns null
     * when no device can be obtained, and throws for printers whose model type is not "escpos".
     */
    private suspend fun getPrinterCacheEntry(
        printer: PrinterConfig,
        receipt: SaleReceipt
    ): PrinterCacheEntry? {
        receipt.receiptConfig =
            templateHelper.buildReceiptConfig(printer, printSettings!!)

        val outputData = PrinterCacheEntry(printer, receipt)

        if (printer.modelType == "escpos") {
            // Any content type other than "graphical" falls back to TEXT; for example, an empty
            // string gives TEXT.
            val printMode = when (printer.printContentType) {
                "graphical" -> EscPosPrintMode.GRAPHICAL
                "text" -> EscPosPrintMode.TEXT
                else -> EscPosPrintMode.TEXT
            }
            val printerService =
                escPosPrinterService.getPrinter(printer) ?: return null
            // The printer is set before any return of outputData, so entries from this method
            // always carry a device. This is what the !! in printReceipt depends on.
            outputData.printer = printerService

            // Legacy entries carry no pre-rendered output, because printReceipt sends the
            // SaleReceipt itself to legacyPrinterService.
            if (printer.isLegacyMode) return outputData

            // Only the outputs switched on in the config are rendered. If both printReceipt and
            // printKot are false, the entry has a printer but no content.
            if (printMode == EscPosPrintMode.GRAPHICAL) {
                if (printer.printReceipt) {
                    val imageReceipt =
                        escPosTemplateService.generateImageReceipt(printerService, receipt)
                    outputData.imageReceipt = imageReceipt
                }

                if (printer.printKot) {
                    val imageKot = escPosTemplateService.generateImageKot(printerService, receipt)
                    outputData.imageKot = imageKot
                }
            } else if (printMode == EscPosPrintMode.TEXT) {

                if (printer.printReceipt) {
                    val rawReceipt =
                        escPosTemplateService.generateTextReceipt(printerService, receipt, printMode)
                    outputData.rawReceipt = rawReceipt
                }

                if (printer.printKot) {
                    val rawKot =
                        escPosTemplateService.generateTextKot(printerService, receipt)
                    outputData.rawKot = rawKot
                }
            }
        } else {
            error("Non escpos printers not supported")
        }

        return outputData
    }

    /**
     * Collects status codes and makes sure the callback hears about the end of the print. Codes 1,
     * 2, 3 and 5 disconnect, call onPrintFinished and then report success or an error. Codes 101
     * to 104 only show a toast.
     */
    private suspend fun printCurrent(
        context: Context,
        printerCacheEntry: PrinterCacheEntry?,
        printerFinishedCallback: PrinterFinishedCallback?
    ) {
        // Marks whether a final code's handlers ran for the latest emission. The catch block uses
        // it so onPrintFinished is called there only when no final code already called it.
        var successHandlerCalled = false
        try {
            // A null entry (printer not found or setup failed) goes to the catch. That path still
            // calls onPrintFinished, so the remaining printers are tried.
            if (printerCacheEntry == null) {
                error("Could not find printer")
            }

            val printFlow = printReceipt(context, printerCacheEntry)
                .onEach {
                    // onEach runs before the collect block for every emission, so the flag is
                    // cleared each time a new code arrives.
                    successHandlerCalled = false
                }

            printFlow.collect {
                when (it) {
                    // printed
                    1 -> {
                        // The device is disconnected before the callbacks run. onPrintFinished
                        // runs before onPrintSuccess, so in startPrint every later printer is
                        // awaited before savePrintData is called.
                        printerCacheEntry.printer?.deviceConnection?.disconnect()
                        printerFinishedCallback?.onPrintFinished()
                        printerFinishedCallback?.onPrintSuccess()
                        successHandlerCalled = true
                    }

                    // printer disconnected
                    3 -> {
                        showToast(context.getString(R.string.bluetooth_internal_error))

                        printerCacheEntry.printer?.deviceConnection?.disconnect()

                        printerFinishedCallback?.onPrintFinished()
                        printerFinishedCallback?.onPrintError(PrintErrorType.PRINTER_DISCONNECTED)
                        successHandlerCalled = true
                    }

                    2 -> {
                        // printer connection error
                        showToast(context.getString(R.string.no_printer_found))

                        // disconnect from the printer
                        printerCacheEntry.printer?.deviceConnection?.disconnect()

                        printerFinishedCallback?.onPrintFinished()
                        printerFinishedCallback?.onPrintError(PrintErrorType.NO_PRINTER)
                        successHandlerCalled = true
                    }

                    101 -> {
                        showToast(context.getString(R.string.printer_model_error, printerCacheEntry.printerConfig.name))
                    }

                    104 -> {
                        showToast(context.getString(R.string.printer_encoding_error))
                    }

                    103 -> {
                        showToast(context.getString(R.string.print_content_error))
                    }

                    102 -> {
                        showToast(context.getString(R.string.unsupported_os_version))
                    }

                    // command encoding error
                    5 -> {
                        showToast(context.getString(R.string.command_encoding_error))
                        printerCacheEntry.printer?.deviceConnection?.disconnect()

                        printerFinishedCallback?.onPrintFinished()
                        printerFinishedCallback?.onPrintError(PrintErrorType.ENCODING_ERROR)

                        successHandlerCalled = true
                    }
                }
            }
        } catch (e: Exception) {
            Log.e(logTag, "internal error while printing receipt", e)
            showToast(context.getString(R.string.print_internal_error))
            if (successHandlerCalled.not()) {
                printerFinishedCallback?.onPrintFinished()
            }
            successHandlerCalled = true
        }
    }

    private suspend fun printReceipt(
        context: Context,
        receiptCacheEntry: PrinterCacheEntry
    ): Flow<Int> {
        // The check happens before the try, so this rejection is not logged here; printCurrent's
        // catch handles it.
        if (receiptCacheEntry.printerConfig.modelType != "escpos") {
            error(context.getString(R.string.printer_model_not_supported))
        }

        return try {

            val saleReceipt = receiptCacheEntry.saleReceipt
            val printer = receiptCacheEntry.printer
            val printMode = when (receiptCacheEntry.printerConfig.printContentType) {
                "graphical" -> EscPosPrintMode.GRAPHICAL
                "text" -> EscPosPrintMode.TEXT
                else -> EscPosPrintMode.TEXT
            }
            // Legacy mode overrides the content type, so a legacy printer set to "graphical" still
            // goes through legacyPrinterService.
            val overrideMode =
                if (receiptCacheEntry.printerConfig.isLegacyMode) EscPosPrintMode.TEXT_LEGACY else printMode

            when (overrideMode) {
                EscPosPrintMode.GRAPHICAL -> {
                    escPosPrinterService.printGraphical(
                        printer!!,
                        saleReceipt.logoBitmap,
                        receiptCacheEntry.imageReceipt,
                        receiptCacheEntry.imageKot,
                        receiptCacheEntry.printerConfig.cashBoxCommandsToByteArray()
                    )
                }

                EscPosPrintMode.TEXT -> {
                    escPosPrinterService.printText(
                        printer!!,
                        saleReceipt.logoBitmap,
                        receiptCacheEntry.rawReceipt,
                        receiptCacheEntry.rawKot,
                        receiptCacheEntry.printerConfig.cashBoxCommandsToByteArray()
                    )
                }

                EscPosPrintMode.TEXT_LEGACY -> {
                    legacyPrinterService.printReceipt(printer!!, receiptCacheEntry.printerConfig, saleReceipt)
                }

                else -> {
                    // Covers any other EscPosPrintMode value.
                    error("Print mode ${receiptCacheEntry.printerConfig.printContentType} is not supported by this version")
                }
            }
        } catch (e: Exception) {
            // Logs the error and rethrows it, so printCurrent's catch still shows the toast and
            // moves the chain on.
            e.printStackTrace()
            throw e
        }
    }


    /**
     * Prints on the first printer in the list, and its onPrintFinished callback calls this method
     * again with the rest. For [B, C]: B prints, then [C] is handled, then [] returns. Every call
     * is awaited, so the whole chain finishes inside the first callback.
     */
    internal suspend fun runNextPrints(
        context: Context,
        printers: List<PrinterConfig>,
        sale: Sale
    ) {
        if (printers.isEmpty()) return

        val printer = printers.first()

        val printerCacheEntry = try {
            // Reuses currentReceipt for every printer. If the cache flow never set it, the !!
            // throws here. The result is a null entry, and printCurrent still moves on to the next
            // printer.
            getPrinterCacheEntry(printer, currentReceipt!!)
        } catch (e: Exception) {
            e.printStackTrace()
            showToast(context.getString(R.string.printer_setup_failed, printer.name))
            null
        }

        printCurrent(
            context = context,
            printerCacheEntry = printerCacheEntry,
            printerFinishedCallback = object : PrinterFinishedCallback {
                override suspend fun onPrintSuccess() {
                }

                override suspend fun onPrintFinished() {
                    val remainingPrinters = printers.drop(1)
                    runNextPrints(context, remainingPrinters, sale)
                }

                override suspend fun onPrintError(errorType: PrintErrorType) {
                }
            }
        )
    }

    /**
     * Toasts are created on the main dispatcher because Android needs a Looper thread for them.
     */
    private suspend fun showToast(message: String) =
        withContext(Dispatchers.Main) {
            Toast.makeText(
                context,
                message,
                Toast.LENGTH_SHORT
            ).show()
        }

    private suspend fun startPrint(
        context: Context,
        printers: List<PrinterConfig>,
        sale: Sale,
        savePrintDataCallBack: SavePrintDataCallBack
    ) {

        // Regenerates the cached output only when more cash was received than the total. For
        // example, cash 50 against a total of 42.5 triggers it, while cash 42.5 does not.
        if (cacheEntry != null && sale.state.cashReceivedAmount > sale.state.totalAmount) {
            updateReceiptCommands(cacheEntry!!, sale)
        }

        printCurrent(
            context = context,
            printerCacheEntry = cacheEntry,
            printerFinishedCallback = object : PrinterFinishedCallback {
                override suspend fun onPrintSuccess() {
                    savePrintDataCallBack.savePrintData()
                }

                override suspend fun onPrintFinished() {
                    // drop(1) skips the first list element, because the cached entry was just
                    // printed for it. For [A, B, C], runNextPrints gets [B, C].
                    runNextPrints(context, printers.drop(1), sale)
                }

                override suspend fun onPrintError(errorType: PrintErrorType) {
                }
            }
        )
    }

    private suspend fun updateReceiptCommands(
        cacheEntry: PrinterCacheEntry,
        sale: Sale
    ) {
        // When cacheEntry came from the cache flow, cacheEntry.saleReceipt is this same object.
        // That is how the regenerated output below picks up the new sale.
        currentReceipt!!.sale = sale.clone()
        val printer = cacheEntry.printerConfig
        var printMode = when (printer.printContentType) {
            "graphical" -> EscPosPrintMode.GRAPHICAL
            "text" -> EscPosPrintMode.TEXT
            else -> EscPosPrintMode.TEXT
        }
        // Legacy printers only need the updated sale, because they render it when printing.
        if (printer.isLegacyMode) return

        // regenerate the receipt commands for the updated sale
        withContext(Dispatchers.IO) {
            // Only the receipt is regenerated; the KOT output built earlier is kept. If the entry
            // has no device, nothing is regenerated.
            val escPosPrinter = cacheEntry.printer ?: return@withContext
            if (printMode == EscPosPrintMode.GRAPHICAL) {
                if (cacheEntry.printerConfig.printReceipt) {
                    cacheEntry.imageReceipt =
                        escPosTemplateService.generateImageReceipt(escPosPrinter, cacheEntry.saleReceipt)
                }
            } else if (printMode == EscPosPrintMode.TEXT) {
                if (cacheEntry.printerConfig.printReceipt) {
                    cacheEntry.rawReceipt =
                        escPosTemplateService.generateTextReceipt(escPosPrinter, cacheEntry.saleReceipt, printMode)
                }
            }
        }
    }


    internal suspend fun waitForCacheAndStartPrint(
        context: Context,
        printers: List<PrinterConfig>,
        sale: Sale,
        savePrintDataCallBack: SavePrintDataCallBack
    ) {
        // Once the cache is ready, startPrint uses the stored entry and does not build it again.
        if (cacheReady) {
            startPrint(context, printers, sale, savePrintDataCallBack)
        } else {
            try {
                // Collecting the flow runs the whole build now, and again on every later
                // collection. startPrint runs once for its single emission.
                printerCacheFlow.collect {
                    startPrint(context, printers, sale, savePrintDataCallBack)
                }
            } catch (e: Exception) {
                // Any exception during collection, including reading a printerCacheFlow that was
                // never assigned, still leads to one startPrint call with the current cacheEntry.
                startPrint(context, printers, sale, savePrintDataCallBack)
            }
        }
    }

}
