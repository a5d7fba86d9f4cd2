/*
 * Builds PrinterViewModel with the shared TrackEventUseCase when a ViewModelProvider asks for it,
 * and rejects every other requested class.
 */
package com.eldevio.pos.printer.viewmodel.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.eldevio.pos.common.analytics.usecase.TrackEventUseCase
import com.eldevio.pos.printer.viewmodel.PrinterViewModel

class PrinterViewModelFactory(private val trackEventUseCase: TrackEventUseCase) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts a request for a supertype such as ViewModel itself, which
        // still gets a PrinterViewModel.
        if (modelClass.isAssignableFrom(PrinterViewModel::class.java)) {
            return PrinterViewModel(trackEventUseCase) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
    }
}
