/*
 * Supplies the constructor argument that ViewModelProvider cannot: each model created here gets
 * the analytics object the factory holds.
 */
package com.eldevio.pos.staff.viewmodels.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.eldevio.pos.common.analytics.usecase.AmplitudeUseCase
import com.eldevio.pos.staff.viewmodels.StaffAccountViewModel

/**
 * Builds the staff form's view model with the analytics it reports to.
 */
class StaffAccountViewModelFactory(private val analytics: AmplitudeUseCase) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Also true for ViewModel itself, a supertype; any other subclass reaches the exception.
        if (modelClass.isAssignableFrom(StaffAccountViewModel::class.java)) {
            return StaffAccountViewModel(analytics) as T
        }
        throw IllegalArgumentException("Unknown view model: " + modelClass.name)
    }
}
