/*
 * Supplies IncompleteItemsViewModel instances to ViewModelProvider and injects the analytics use
 * case and repository that the factory was built with.
 */
package com.eldevio.pos.common.fragment.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.eldevio.pos.common.analytics.usecase.InventoryAnalyticsUseCase
import com.eldevio.pos.common.fragment.viewmodels.IncompleteItemsViewModel
import com.eldevio.pos.common.repository.InventoryHealthRepository

class IncompleteItemsViewModelFactory(
    private val inventoryAnalyticsUseCase: InventoryAnalyticsUseCase,
    private val inventoryHealthRepository: InventoryHealthRepository
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Passes when the requested class is IncompleteItemsViewModel or a supertype of it, such
        // as ViewModel. Any other class reaches the IllegalArgumentException below.
        if (modelClass.isAssignableFrom(IncompleteItemsViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return IncompleteItemsViewModel(inventoryAnalyticsUseCase,inventoryHealthRepository) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
