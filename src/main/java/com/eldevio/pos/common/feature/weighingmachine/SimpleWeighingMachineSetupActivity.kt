/*
 * Hosts the weighing machine setup screen in Compose and passes its permission requests to the
 * system dialog. The screen asks for permissions through a callback, the activity launches a
 * multi-permission request, and the resulting map goes back to the view model, which updates its
 * permission state. Closing the screen finishes the activity.
 */
package com.eldevio.pos.common.feature.weighingmachine

import android.content.pm.PackageManager
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.material3.MaterialTheme
import dagger.hilt.android.AndroidEntryPoint

/**
 * Full-screen activity for weighing machine setup flow
 * Handles Bluetooth permissions, device scanning, and connection setup
 */
@AndroidEntryPoint
class SimpleWeighingMachineSetupActivity : ComponentActivity() {
    
    private val viewModel: SimpleWeighingMachineViewModel by viewModels { WeighingMachineViewModelFactory(application) }
    
    /**
     * The launcher is registered as a property initializer so that it exists before the activity
     * starts, as the Activity Result API requires. Launching it later from the screen callback is
     * therefore allowed.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { permissions ->
        handlePermissionResult(permissions)
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        setContent {
            MaterialTheme {
                WeighingMachineSetupScreen(
                    viewModel = viewModel,
                    onRequestPermissions = { permissions ->
                        requestPermissions(permissions)
                    },
                    onClose = {
                        finish()
                    }
                )
            }
        }
    }
    
    private fun requestPermissions(permissions: Array<String>) {
        permissionLauncher.launch(permissions)
    }
    
    /**
     * Splits the result map into parallel arrays shaped like the platform permission callback, so
     * index i of both arrays describes the same permission. True becomes PERMISSION_GRANTED and
     * false becomes PERMISSION_DENIED.
     */
    private fun handlePermissionResult(permissions: Map<String, Boolean>) {
        viewModel.onPermissionResult(
            permissions.keys.toTypedArray(),
            permissions.values.map { if (it) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED }.toIntArray()
        )
    }
    
    companion object
}
