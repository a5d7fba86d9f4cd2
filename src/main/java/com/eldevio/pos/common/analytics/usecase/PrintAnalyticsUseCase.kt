/*
 * Records analytics for printer setup and for printing sales. Each method reads a PrinterConfig
 * through the toPrinterType, toPrinterMode, toPrinterContent and toFontSize extensions, plus its
 * raw fields, builds a property map and passes it to the inherited logEvent. Create, delete and
 * update events are logged directly in the calling method. The print success and print failure
 * paths run inside Common.performBackgroundTask. The print success path also marks the user
 * property for having printed, through the injected UserPropertiesAnalyticsUseCase.
 */
package com.eldevio.pos.common.analytics.usecase

import com.eldevio.pos.common.analytics.AnalyticsService
import com.eldevio.pos.common.analytics.enums.PrintErrorType
import com.eldevio.pos.common.extensions.toFontSize
import com.eldevio.pos.common.extensions.toPrinterContent
import com.eldevio.pos.common.extensions.toPrinterMode
import com.eldevio.pos.common.extensions.toPrinterType
import com.eldevio.pos.common.helper.Common
import com.eldevio.pos.common.model.PrinterConfig

/**
 * userPropertiesAnalyticsUseCase is used only by trackPrintSale, to set the has-printed user
 * property.
 */
class PrintAnalyticsUseCase(
    analyticsService: AnalyticsService,
    private val userPropertiesAnalyticsUseCase: UserPropertiesAnalyticsUseCase,
) : BaseAnalyticsUseCase(analyticsService) {

    /**
     * Deleting a printer reports only type, paper width and mode, which is a smaller set than
     * trackNewPrinter sends.
     */
    fun trackDeletePrinter(printerConfig: PrinterConfig) {
        logEvent(
            eventName = DeletePrinter,
            properties =
            mapOf(
                Type to printerConfig.toPrinterType().value,
                MM to printerConfig.paperWidthInMm,
                Mode to printerConfig.toPrinterMode().value,
            ),
        )
    }

    /**
     * Sends the full printer configuration as nine properties. The same keys reappear in
     * trackUpdatePrinter, each paired with an _Updated flag.
     */
    fun trackNewPrinter(printerConfig: PrinterConfig) {
        logEvent(
            eventName = NewPrinter,
            properties =
            mapOf(
                Type to printerConfig.toPrinterType().value,
                MM to printerConfig.paperWidthInMm,
                Mode to printerConfig.toPrinterMode().value,
                AutoPrint to printerConfig.autoPrintReceipt,
                LegacyMode to printerConfig.isLegacyMode,
                LineSpace to printerConfig.addLineSpaceBetweenItems,
                CurrencyPrefix to printerConfig.currencyText,
                PrinterContent to printerConfig.toPrinterContent().value,
                FontSize to printerConfig.toFontSize().value,
            ),
        )
    }

    /**
     * A null config still marks the user as having printed. Only the Print Sale event is skipped.
     */
    fun trackPrintSale(printerConfig: PrinterConfig?) {
        Common.performBackgroundTask {
            // This runs before the null check on printerConfig, so the user property is set on
            // every call.
            userPropertiesAnalyticsUseCase.setHasPrinted(true)
            printerConfig?.also { nonNullPrinterConfig ->
                logEvent(
                    eventName = PrintSale,
                    properties =
                    mapOf(
                        Type to nonNullPrinterConfig.toPrinterType().value,
                        MM to nonNullPrinterConfig.paperWidthInMm,
                        Mode to nonNullPrinterConfig.toPrinterMode().value,
                        AutoPrint to nonNullPrinterConfig.autoPrintReceipt,
                        PrinterContent to nonNullPrinterConfig.toPrinterContent().value,
                    ),
                )
            }
        }
    }

    /**
     * Unlike trackPrintSale, this touches no user property, and a null config skips everything. A
     * null printErrorType still logs the event, with Error_Message set to null.
     */
    fun trackPrintSaleFailed(printerConfig: PrinterConfig?, printErrorType: PrintErrorType?) {
        Common.performBackgroundTask {
            printerConfig?.also { nonNullPrinterConfig ->
                logEvent(
                    eventName = PrintSaleFailed,
                    properties =
                    mapOf(
                        Type to nonNullPrinterConfig.toPrinterType().value,
                        MM to nonNullPrinterConfig.paperWidthInMm,
                        Mode to nonNullPrinterConfig.toPrinterMode().value,
                        AutoPrint to nonNullPrinterConfig.autoPrintReceipt,
                        PrinterContent to nonNullPrinterConfig.toPrinterContent().value,
                        ErrorMessage to printErrorType?.value,
                    ),
                )
            }
        }
    }

    /**
     * Each value is taken from newPrinterConfig and paired with a flag that compares it to
     * oldPrinterConfig using !=. For example, an old paper width of 58 and a new width of 80 give
     * MM = 80 and MM_Updated = true.
     */
    fun trackUpdatePrinter(oldPrinterConfig: PrinterConfig, newPrinterConfig: PrinterConfig) {
        logEvent(
            eventName = UpdatePrinter,
            properties =
            mapOf(
                Type to newPrinterConfig.toPrinterType().value,
                TypeUpdated to (newPrinterConfig.toPrinterType().value != oldPrinterConfig.toPrinterType().value),
                MM to newPrinterConfig.paperWidthInMm,
                MMUpdated to (newPrinterConfig.paperWidthInMm != oldPrinterConfig.paperWidthInMm),
                Mode to newPrinterConfig.toPrinterMode().value,
                ModeUpdated to (newPrinterConfig.toPrinterMode().value != oldPrinterConfig.toPrinterMode().value),
                AutoPrint to newPrinterConfig.autoPrintReceipt,
                AutoPrintUpdated to (newPrinterConfig.autoPrintReceipt != oldPrinterConfig.autoPrintReceipt),
                LegacyMode to newPrinterConfig.isLegacyMode,
                LegacyModeUpdated to (newPrinterConfig.isLegacyMode != oldPrinterConfig.isLegacyMode),
                LineSpace to newPrinterConfig.addLineSpaceBetweenItems,
                LineSpaceUpdated to (newPrinterConfig.addLineSpaceBetweenItems != oldPrinterConfig.addLineSpaceBetweenItems),
                CurrencyPrefix to newPrinterConfig.currencyText,
                CurrencyPrefixUpdated to (newPrinterConfig.currencyText != oldPrinterConfig.currencyText),
                PrinterContent to newPrinterConfig.toPrinterContent().value,
                PrinterContentUpdated to (newPrinterConfig.toPrinterContent().value != oldPrinterConfig.toPrinterContent().value),
                FontSize to newPrinterConfig.toFontSize().value,
                FontSizeUpdated to (newPrinterConfig.toFontSize().value != oldPrinterConfig.toFontSize().value),
            ),
        )
    }

    /**
     * Type, MM, Mode, Auto_Print and Printer_Content are shared by several events. The _Updated
     * keys are used only by trackUpdatePrinter, and Error_Message only by trackPrintSaleFailed.
     */
    companion object {
        private const val DeletePrinter = "Delete Printer"
        private const val NewPrinter = "New Printer"
        private const val PrintSale = "Print Sale"
        private const val PrintSaleFailed = "Print Sale Failed"
        private const val UpdatePrinter = "Update Printer"
        private const val Type = "Type"
        private const val TypeUpdated = "Type_Updated"
        private const val MM = "MM"
        private const val MMUpdated = "MM_Updated"
        private const val Mode = "Mode"
        private const val ModeUpdated = "Mode_Updated"
        private const val AutoPrint = "Auto_Print"
        private const val AutoPrintUpdated = "Auto_Print_Updated"
        private const val LegacyMode = "Legacy_Mode"
        private const val LegacyModeUpdated = "Legacy_Mode_Updated"
        private const val LineSpace = "Line_Space"
        private const val LineSpaceUpdated = "Line_Space_Updated"
        private const val CurrencyPrefix = "Currency_Prefix"
        private const val CurrencyPrefixUpdated = "Currency_Prefix_Updated"
        private const val PrinterContent = "Printer_Content"
        private const val PrinterContentUpdated = "Printer_Content_Updated"
        private const val FontSize = "Font_Size"
        private const val FontSizeUpdated = "Font_Size_Updated"
        private const val ErrorMessage = "Error_Message"
    }
}
