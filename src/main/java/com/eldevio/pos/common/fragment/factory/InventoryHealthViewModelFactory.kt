/*
 * Builds InventoryHealthViewModel from the analytics use case and inventory repository it was
 * given. Any other requested class throws.
 */
package com.eldevio.pos.common.fragment.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.eldevio.pos.common.analytics.usecase.AnalyticsUseCase2
import com.eldevio.pos.common.fragment.viewmodels.InventoryHealthViewModel
import com.eldevio.pos.common.repository.InventoryRepository

class InventoryHealthViewModelFactory(
    private val analyticsUseCase: AnalyticsUseCase2,
    private val inventoryRepository: InventoryRepository,
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts a supertype such as ViewModel itself. The built instance
        // is one of those, so the unchecked cast holds.
        if (modelClass.isAssignableFrom(InventoryHealthViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return InventoryHealthViewModel(analyticsUseCase, inventoryRepository) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
