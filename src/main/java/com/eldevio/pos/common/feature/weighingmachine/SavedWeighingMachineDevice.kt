package com.eldevio.pos.common.feature.weighingmachine

/**
 * Data class representing a saved weighing machine device
 */
data class SavedWeighingMachineDevice(
    val address: String,
    val name: String,
    val isLastConnected: Boolean = false
)
