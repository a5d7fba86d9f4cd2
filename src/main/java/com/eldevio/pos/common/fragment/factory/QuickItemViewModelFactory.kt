/*
 * Builds QuickItemViewModel from the analytics use case, item repository and Firestore feature it
 * was given. Any other requested class throws IllegalArgumentException.
 */
package com.eldevio.pos.common.fragment.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.eldevio.pos.common.analytics.usecase.AnalyticsUseCase2
import com.eldevio.pos.common.feature.FirestoreFeature
import com.eldevio.pos.common.fragment.viewmodels.QuickItemViewModel
import com.eldevio.pos.common.repository.ItemRepository

class QuickItemViewModelFactory(
    private val analyticsUseCase: AnalyticsUseCase2,
    private val itemRepository: ItemRepository,
    private val firestoreFeature: FirestoreFeature,
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom accepts QuickItemViewModel or any of its supertypes. The returned
        // instance is one of those, so the unchecked cast holds.
        if (modelClass.isAssignableFrom(QuickItemViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return QuickItemViewModel(analyticsUseCase, itemRepository, firestoreFeature) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
