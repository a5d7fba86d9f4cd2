/*
 * Builds a StaffBlockViewModel for a ViewModelProvider and hands it the analytics use case given
 * to the factory. Any other requested class makes create throw.
 */
package com.eldevio.pos.common.viewmodel.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.eldevio.pos.common.analytics.usecase.StaffBlockAnalyticsUseCase
import com.eldevio.pos.common.viewmodel.StaffBlockViewModel

class StaffBlockViewModelFactory(private val analyticsUseCase: StaffBlockAnalyticsUseCase) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Asking for ViewModel itself also passes this check, since a StaffBlockViewModel is
        // assignable to it.
        if (modelClass.isAssignableFrom(StaffBlockViewModel::class.java)) {
            return StaffBlockViewModel(analyticsUseCase) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
    }
}
