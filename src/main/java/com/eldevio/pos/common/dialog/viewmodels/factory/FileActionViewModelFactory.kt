/*
 * Lets a ViewModelProvider create FileActionViewModel with the analytics use case passed into this
 * factory.
 */
package com.eldevio.pos.common.dialog.viewmodels.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.eldevio.pos.common.analytics.usecase.AnalyticsTrackActionUseCase
import com.eldevio.pos.common.dialog.viewmodels.FileActionViewModel

class FileActionViewModelFactory(private val trackActionUseCase: AnalyticsTrackActionUseCase) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts ViewModel or another supertype, and the unchecked cast
        // holds because the result is such an instance; any other class throws.
        if (modelClass.isAssignableFrom(FileActionViewModel::class.java)) {
            return FileActionViewModel(trackActionUseCase) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
    }
}
