/*
 * Builds the sales screens' view models from the analytics use cases it holds and throws for any
 * other class.
 */
package com.eldevio.pos.salescounter.sales.viewmodels.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.eldevio.pos.common.analytics.usecase.SalesCounterAnalyticsUseCase
import com.eldevio.pos.common.analytics.usecase.AmplitudeUseCase
import com.eldevio.pos.salescounter.sales.viewmodels.SalesBaseViewModel
import com.eldevio.pos.salescounter.sales.viewmodels.SalesViewModel

class SalesViewModelFactory(
    private val salesCounterAnalyticsUseCase: SalesCounterAnalyticsUseCase,
    private val amplitudeUseCase: AmplitudeUseCase? = null
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom runs from the requested class, so asking for ViewModel itself returns a
        // SalesViewModel. Without an AmplitudeUseCase a request for SalesViewModel fails the next
        // check too and ends in IllegalArgumentException.
        if (modelClass.isAssignableFrom(SalesViewModel::class.java) && amplitudeUseCase != null) {
            @Suppress("UNCHECKED_CAST")
            return SalesViewModel(salesCounterAnalyticsUseCase, amplitudeUseCase) as T
        }
        if (modelClass.isAssignableFrom(SalesBaseViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return SalesBaseViewModel(salesCounterAnalyticsUseCase) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
