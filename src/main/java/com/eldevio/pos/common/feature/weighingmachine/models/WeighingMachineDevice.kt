package com.eldevio.pos.common.feature.weighingmachine.models

import android.bluetooth.BluetoothDevice

/**
 * A Bluetooth weighing machine: its hardware address and the name it shows, with the signal
 * strength it was found at and whether it is paired.
 */
data class WeighingMachineDevice(
    val address: String,
    val name: String,
    val rssi: Int = 0,
    val isPaired: Boolean = false,
    val bluetoothDevice: BluetoothDevice? = null,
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
