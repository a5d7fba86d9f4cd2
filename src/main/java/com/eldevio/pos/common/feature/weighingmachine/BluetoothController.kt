package com.eldevio.pos.common.feature.weighingmachine

import com.eldevio.pos.common.feature.weighingmachine.models.WeighingMachineDevice
import kotlinx.coroutines.flow.StateFlow

/**
 * The Bluetooth side of the weighing-machine set-up: permissions, the adapter, the search for
 * scales and the connection to the chosen one.
 */
interface BluetoothController {
    /** How the current search stands. */
    val discoveredDevices: StateFlow<ScanState>

    /** The scales found by the search and those already paired. */
    val pairingState: StateFlow<List<WeighingMachineDevice>>

    /** The last connection result of each scale, by its connection key. */
    val connectionState: StateFlow<Map<String, DeviceConnectionResult>>

    /** Called with the scale once a connection to it succeeds. */
    fun setOnDeviceSelectedListener(listener: ((WeighingMachineDevice) -> Unit)?)

    /** The runtime permissions the search and the connection need on this Android version. */
    fun getRequiredPermissions(): Array<String>

    /** Whether every permission of getRequiredPermissions is granted. */
    fun isBluetoothEnabled(): Boolean

    /** Whether the Bluetooth adapter is on. */
    fun isConnected(): Boolean

    /** Whether this device has a Bluetooth adapter at all. */
    fun isConnectionAvailable(): Boolean

    /** Whether the adapter is on and the permissions are granted. */
    fun isReadyToConnect(): Boolean

    fun isBluetoothPowerOn(): Boolean

    /** Lists the paired scales and starts a search for others. */
    fun startPairing()

    fun startScan()

    fun stopScan()

    /** Forgets the search's results and the connection results. */
    fun resetConnections()

    suspend fun connectDevice(device: WeighingMachineDevice)

    fun disconnect()

    fun release()
}
