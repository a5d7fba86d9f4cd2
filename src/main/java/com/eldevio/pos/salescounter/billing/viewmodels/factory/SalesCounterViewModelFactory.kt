/*
 * Gives ViewModelProvider a way to build SalesCounterViewModel, passing in the four dependencies
 * the factory was constructed with. Any other requested class is rejected with an exception.
 */
package com.eldevio.pos.salescounter.billing.viewmodels.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.eldevio.pos.common.analytics.usecase.InventoryAnalyticsUseCase
import com.eldevio.pos.common.analytics.usecase.PageLoadAnalyticsUseCase
import com.eldevio.pos.common.analytics.usecase.SalesCounterAnalyticsUseCase
import com.eldevio.pos.common.repository.InventoryHealthRepository
import com.eldevio.pos.salescounter.billing.viewmodels.SalesCounterViewModel

class SalesCounterViewModelFactory(
    private val salesCounterAnalyticsUseCase: SalesCounterAnalyticsUseCase,
    private val pageLoadAnalyticsUseCase: PageLoadAnalyticsUseCase,
    private val inventoryAnalyticsUseCase: InventoryAnalyticsUseCase,
    private val inventoryHealthRepository: InventoryHealthRepository
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The check passes when the requested class is SalesCounterViewModel itself or one of its
        // supertypes, such as ViewModel.
        if (modelClass.isAssignableFrom(SalesCounterViewModel::class.java)) {
            // The check above means the new instance is always a T, so the cast is unchecked but
            // holds.
            @Suppress("UNCHECKED_CAST")
            return SalesCounterViewModel(
                salesCounterAnalyticsUseCase,
                pageLoadAnalyticsUseCase,
                inventoryAnalyticsUseCase,
                inventoryHealthRepository
            ) as T
        }
        // Reached for any class that SalesCounterViewModel cannot be assigned to.
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
