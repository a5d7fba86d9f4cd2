/*
 * Implements BluetoothController on the platform Bluetooth API. startPairing lists bonded devices
 * and starts a classic discovery; ACTION_FOUND broadcasts add devices, and
 * ACTION_DISCOVERY_FINISHED or stopScan settle the scan state on whether any device is listed.
 * Devices are kept by address in pairingState, and connection outcomes by connection key in
 * connectionState. connectDevice only checks that a serial-port socket can be opened, closes it
 * again, and on success hands the device to the selected listener. The receiver is registered by
 * the first scan that passes the checks and stays until release.
 */
package com.eldevio.pos.common.feature.weighingmachine

import android.Manifest
import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import com.eldevio.pos.common.feature.weighingmachine.models.WeighingMachineDevice
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.withContext
import java.io.IOException
import java.util.UUID

/**
 * Finds weighing machines over Bluetooth: the paired ones and those a discovery finds, and tries a
 * serial-port connection to the one the user picks.
 */
@SuppressLint("MissingPermission")
class WeighingMachineScanner(context: Context) : BluetoothController {

    /**
     * The receiver is registered on the application context, not on any one screen.
     */
    private val context = context.applicationContext
    private val adapter: BluetoothAdapter? =
        (this.context.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager)?.adapter

    private val mutableScanState = MutableStateFlow<ScanState>(ScanState.Idle)
    override val discoveredDevices: StateFlow<ScanState> = mutableScanState.asStateFlow()

    private val mutableDevices = MutableStateFlow<List<WeighingMachineDevice>>(emptyList())
    override val pairingState: StateFlow<List<WeighingMachineDevice>> = mutableDevices.asStateFlow()

    private val mutableConnections = MutableStateFlow<Map<String, DeviceConnectionResult>>(emptyMap())
    override val connectionState: StateFlow<Map<String, DeviceConnectionResult>> = mutableConnections.asStateFlow()

    private val mutableScanning = MutableStateFlow(false)
    val scanning: StateFlow<Boolean> = mutableScanning.asStateFlow()

    private var onDeviceSelected: ((WeighingMachineDevice) -> Unit)? = null
    private var enabled = true
    /**
     * Guards against registering twice and against unregistering a receiver that was never
     * registered, which the platform rejects with an exception.
     */
    private var receiverRegistered = false

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                BluetoothDevice.ACTION_FOUND -> {
                    val device = intent.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE) ?: return
                    // A broadcast without RSSI gives Short.MIN_VALUE, that is -32768.
                    val rssi = intent.getShortExtra(BluetoothDevice.EXTRA_RSSI, Short.MIN_VALUE).toInt()
                    addDevice(toDevice(device, rssi))
                    // The state changes on the first find even though the discovery, and the
                    // scanning flag, are still running.
                    mutableScanState.value = ScanState.DevicesFound
                }
                BluetoothAdapter.ACTION_DISCOVERY_FINISHED -> finishScan()
            }
        }
    }

    override fun setOnDeviceSelectedListener(listener: ((WeighingMachineDevice) -> Unit)?) {
        onDeviceSelected = listener
    }

    override fun getRequiredPermissions(): Array<String> =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Android 12 and later use the new scan and connect permissions; older versions use
            // the legacy pair.
            arrayOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION)
        } else {
            arrayOf(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.ACCESS_FINE_LOCATION)
        }

    /**
     * Despite its name, this checks only that every required permission is granted.
     */
    override fun isBluetoothEnabled(): Boolean = getRequiredPermissions().all {
        ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
    }

    override fun isConnected(): Boolean = adapter?.isEnabled == true

    override fun isConnectionAvailable(): Boolean = adapter != null

    override fun isReadyToConnect(): Boolean = isConnected() && isBluetoothEnabled()

    override fun isBluetoothPowerOn(): Boolean = isConnected()

    /** Whether a connection to some scale has succeeded. */
    fun hasConnectedDevice(): Boolean = connectionState.value.values.any { it is DeviceConnectionResult.Connected }

    /** With the source off, no search starts. */
    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
        if (!enabled) stopScan()
    }

    override fun startPairing() {
        // Bonded devices are listed only when ready, with an RSSI of 0 because none was measured.
        val paired = if (isReadyToConnect()) adapter?.bondedDevices.orEmpty().map { toDevice(it, 0) } else emptyList()
        paired.forEach { addDevice(it) }
        startScan()
        // startScan has just set Scanning, but paired devices are already listed, so the state
        // moves to DevicesFound; a ScanFailed result is left as it is.
        if (paired.isNotEmpty() && mutableScanState.value == ScanState.Scanning) {
            mutableScanState.value = ScanState.DevicesFound
        }
    }

    override fun startScan() {
        if (!enabled) return
        val adapter = adapter
        if (adapter == null || !isReadyToConnect()) {
            mutableScanState.value = ScanState.ScanFailed
            return
        }
        if (!receiverRegistered) {
            val filter = IntentFilter(BluetoothDevice.ACTION_FOUND).apply { addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED) }
            context.registerReceiver(receiver, filter)
            receiverRegistered = true
        }
        // Any running discovery is cancelled so that a fresh one starts.
        if (adapter.isDiscovering) adapter.cancelDiscovery()
        mutableScanning.value = true
        mutableScanState.value = ScanState.Scanning
        // startDiscovery returning false means no discovery runs and no finish broadcast will
        // come, so failure is set here.
        if (!adapter.startDiscovery()) {
            mutableScanning.value = false
            mutableScanState.value = ScanState.ScanFailed
        }
    }

    override fun stopScan() {
        // cancelDiscovery is only called when ready, because it needs the permissions.
        if (isReadyToConnect()) adapter?.cancelDiscovery()
        // finishScan runs only if a scan was active, so stopping an idle scanner leaves its state
        // unchanged.
        if (mutableScanning.value) finishScan()
    }

    private fun finishScan() {
        mutableScanning.value = false
        // Example: with 0 devices listed the state is NoDevicesFound, and with 1 or more it is
        // DevicesFound.
        mutableScanState.value = if (pairingState.value.isEmpty()) ScanState.NoDevicesFound else ScanState.DevicesFound
    }

    override fun resetConnections() {
        if (isReadyToConnect()) adapter?.cancelDiscovery()
        mutableScanning.value = false
        mutableDevices.value = emptyList()
        mutableConnections.value = emptyMap()
        mutableScanState.value = ScanState.Idle
    }

    /**
     * Opens a serial-port link to the scale and closes it again: a scale that answers is the one
     * the listener is told about.
     */
    override suspend fun connectDevice(device: WeighingMachineDevice) {
        val key = device.connectionKey()
        setResult(key, DeviceConnectionResult.Connecting)
        val result = withContext(Dispatchers.IO) {
            try {
                val adapter = adapter ?: throw IOException("No Bluetooth on this device")
                // An ongoing discovery is stopped before the socket opens, because a running
                // discovery slows connections.
                adapter.cancelDiscovery()
                // The device object from discovery is preferred; otherwise the address is looked
                // up, and an invalid address throws IllegalArgumentException, which is caught
                // below.
                val remote = device.bluetoothDevice ?: adapter.getRemoteDevice(device.address)
                // use closes the socket whether connect succeeds or throws, so no link is kept
                // open.
                remote.createRfcommSocketToServiceRecord(SERIAL_PORT).use { it.connect() }
                DeviceConnectionResult.Connected
            } catch (e: IOException) {
                DeviceConnectionResult.Failed(e.message ?: "Could not connect")
            } catch (e: SecurityException) {
                DeviceConnectionResult.Failed("Bluetooth permission not granted")
            } catch (e: IllegalArgumentException) {
                DeviceConnectionResult.Failed("Not a Bluetooth address")
            }
        }
        setResult(key, result)
        // The listener runs only after Connected has been recorded for the key.
        if (result is DeviceConnectionResult.Connected) onDeviceSelected?.invoke(device)
    }

    override fun disconnect() {
        // Only Connected entries are dropped; Connecting and Failed results stay.
        mutableConnections.value = connectionState.value.filterValues { it !is DeviceConnectionResult.Connected }
    }

    override fun release() {
        onDeviceSelected = null
        if (isReadyToConnect()) adapter?.cancelDiscovery()
        if (receiverRegistered) {
            context.unregisterReceiver(receiver)
            receiverRegistered = false
        }
    }

    private fun setResult(key: String, result: DeviceConnectionResult) {
        // Adding to the map replaces any earlier result for the same key.
        mutableConnections.value = connectionState.value + (key to result)
    }

    private fun addDevice(device: WeighingMachineDevice) {
        // A device found again replaces its earlier entry and moves to the end of the list with
        // its new RSSI.
        mutableDevices.value = pairingState.value.filter { it.address != device.address } + device
    }

    /**
     * A device without a name is listed under its address.
     */
    private fun toDevice(device: BluetoothDevice, rssi: Int) = WeighingMachineDevice(
        address = device.address,
        name = device.name ?: device.address,
        rssi = rssi,
        isPaired = device.bondState == BluetoothDevice.BOND_BONDED,
        bluetoothDevice = device,
    )

    companion object {
        private val SERIAL_PORT: UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB")
    }
}
