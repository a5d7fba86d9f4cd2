/*
 * Builds the two weighing-machine set-up view models from the Application, matching the requested
 * class exactly. Each create call makes a new WeighingMachineScanner for the one view model it
 * builds. The set-up view model also gets the weighing-machine manager through a Hilt entry point,
 * a status use case, and preferences over the private shared-preferences file named PREFERENCES.
 */
package com.eldevio.pos.common.feature.weighingmachine

import android.app.Application
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.eldevio.pos.common.feature.weighingmachine.usecase.UpdateWeighingMachineStatusUseCase
import dagger.hilt.android.EntryPointAccessors

/**
 * Builds the weighing-machine set-up screens' view models with the Bluetooth scanner, the app's
 * weighing-machine link and the saved devices.
 */
class WeighingMachineViewModelFactory(private val application: Application) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val scanner = WeighingMachineScanner(application)
        // The class is matched by equality, not isAssignableFrom, so a request for a supertype or
        // subclass falls to else and throws.
        val viewModel: ViewModel = when (modelClass) {
            WeighingMachineSetupViewModel::class.java -> WeighingMachineSetupViewModel(
                application,
                scanner,
                EntryPointAccessors.fromApplication(application, WeighingMachineEntryPoint::class.java).weighingMachineManager(),
                UpdateWeighingMachineStatusUseCase(),
                WeighingMachinePreferences(application.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)),
            )
            SimpleWeighingMachineViewModel::class.java -> SimpleWeighingMachineViewModel(application, scanner)
            else -> throw IllegalArgumentException("Unknown view model $modelClass")
        }
        // cast checks the type at runtime. It matches because the branch was chosen by that same
        // class, and it gives null only for a null argument.
        return modelClass.cast(viewModel)!!
    }

    companion object {
        /** Where WeighingMachinePreferences keeps the saved scales. */
        const val PREFERENCES = "weighing_machine"
    }
}
