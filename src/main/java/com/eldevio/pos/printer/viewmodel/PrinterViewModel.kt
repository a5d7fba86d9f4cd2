/*
 * Forwards the printer screen's add, change and remove events to a PrintAnalyticsUseCase. The use
 * case is built once from the injected TrackEventUseCase, and each tracking method returns
 * whatever the matching use-case call returns.
 */
package com.eldevio.pos.printer.viewmodel

import androidx.lifecycle.ViewModel
import com.eldevio.pos.common.analytics.usecase.PrintAnalyticsUseCase
import com.eldevio.pos.common.analytics.usecase.TrackEventUseCase
import com.eldevio.pos.common.model.PrinterConfig

/**
 * The printer screen's analytics: a printer added, changed or removed.
 */
class PrinterViewModel(trackEventUseCase: TrackEventUseCase) : ViewModel() {

    /**
     * The !! makes construction throw NullPointerException when analyticsService is null.
     */
    private val printAnalytics = PrintAnalyticsUseCase(trackEventUseCase.analyticsService!!, trackEventUseCase.userPropertiesAnalyticsUseCase)

    fun trackPrinterAdded(printerConfig: PrinterConfig) = printAnalytics.trackNewPrinter(printerConfig)

    fun trackPrinterUpdated(oldPrinterConfig: PrinterConfig, newPrinterConfig: PrinterConfig) =
        printAnalytics.trackUpdatePrinter(oldPrinterConfig, newPrinterConfig)

    fun trackPrinterDeleted(printerConfig: PrinterConfig) = printAnalytics.trackDeletePrinter(printerConfig)
}
