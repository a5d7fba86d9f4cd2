package com.eldevio.pos.common.feature.weighingmachine.models

/**
 * A Bluetooth weighing machine: its hardware address and the name it shows.
 */
data class WeighingMachineDevice(
    val address: String,
    val name: String,
) {
    /** Set once the user picks this device as the one to read weights from. */
    var isSelected: Boolean = false
        private set

    fun markSelected() {
        isSelected = true
    }

    /** The key the device is connected and remembered by: its address. */
    fun connectionKey(): String = address
}
