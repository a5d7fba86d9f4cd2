/*
 * Lets a ViewModelProvider build OnboardingViewModel from the three analytics dependencies this
 * factory holds. create accepts OnboardingViewModel or any supertype of it, because it tests
 * isAssignableFrom on the requested class, and throws IllegalArgumentException naming any other
 * class.
 */
package com.eldevio.pos.main.viewmodels.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.eldevio.pos.common.analytics.usecase.AnalyticsRepository
import com.eldevio.pos.common.analytics.usecase.TrackEventUseCase
import com.eldevio.pos.common.analytics.usecase.TrackScreenUseCase
import com.eldevio.pos.main.viewmodels.OnboardingViewModel

class OnboardingViewModelFactory(
    private val trackEventUseCase: TrackEventUseCase,
    private val trackScreenUseCase: TrackScreenUseCase,
    private val analyticsRepository: AnalyticsRepository
) : ViewModelProvider.Factory {

    /**
     * The unchecked cast holds because the check guarantees that T is OnboardingViewModel or one
     * of its supertypes.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(OnboardingViewModel::class.java)) {
            return OnboardingViewModel(trackEventUseCase, trackScreenUseCase, analyticsRepository) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
    }
}
