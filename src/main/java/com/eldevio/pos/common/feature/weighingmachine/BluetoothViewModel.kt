/*
 * Drives the connected scale's panel. It follows the Bluetooth adapter's on/off broadcasts, keeps
 * a status message, and while reading is on shows each weight that the app-wide
 * WeighingMachineManager emits. It is a plain class, so it gets the manager through the Hilt entry
 * point and runs its own main-thread scope. release must be called to unregister the receiver and
 * cancel that scope. markConnected records the scale that refreshPairedDevices later checks, and
 * startScanning and stopScanning set the progress and scan-enabled flags in opposite ways.
 */
package com.eldevio.pos.common.feature.weighingmachine

import android.annotation.SuppressLint
import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.eldevio.pos.common.feature.weighingmachine.models.WeighingMachineDevice
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * The connected scale's panel on the set-up screen: the adapter's state, a status line, and the
 * weights the scale sends while reading is on.
 */
@SuppressLint("MissingPermission")
class BluetoothViewModel(private val application: Application) {

    private val manager = EntryPointAccessors.fromApplication(application, WeighingMachineEntryPoint::class.java)
        .weighingMachineManager()
    /**
     * Null on a device without Bluetooth, in which case stateFlow starts as null.
     */
    private val adapter: BluetoothAdapter? =
        (application.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager)?.adapter
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private var readJob: Job? = null
    private var device: WeighingMachineDevice? = null

    private val mutableState = MutableStateFlow(adapter?.state)
    val stateFlow: StateFlow<Int?> = mutableState.asStateFlow()

    private val mutableMessage = MutableStateFlow("")
    val messageFlow: StateFlow<String> = mutableMessage.asStateFlow()

    /** True while reading is on and no weight has come yet. */
    private val mutableProgress = MutableStateFlow(false)
    val progressFlow: StateFlow<Boolean> = mutableProgress.asStateFlow()

    /** True while reading can be started. */
    private val mutableScanEnabled = MutableStateFlow(true)
    val scanEnabledFlow: StateFlow<Boolean> = mutableScanEnabled.asStateFlow()

    private val stateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // A broadcast without the extra is read as STATE_OFF.
            mutableState.value = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF)
        }
    }

    init {
        // Registered at construction, so every instance needs a matching release.
        application.registerReceiver(stateReceiver, IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED))
    }

    /** A connected scale that is no longer paired, or Bluetooth turned off, shows as such. */
    fun refreshPairedDevices() {
        val connected = device ?: return
        val paired = try {
            // Reading bondedDevices without permission throws SecurityException, which is treated
            // as not paired.
            adapter?.isEnabled == true && adapter.bondedDevices.any { it.address == connected.address }
        } catch (e: SecurityException) {
            false
        }
        if (!paired) mutableMessage.value = "${connected.name} is not reachable: turn Bluetooth on and pair it"
    }

    fun markConnected(device: WeighingMachineDevice) {
        this.device = device
        mutableMessage.value = "Connected to ${device.name}"
    }

    /** Shows each weight the scale sends. */
    fun startScanning() {
        mutableScanEnabled.value = false
        mutableProgress.value = true
        // Any earlier collection is cancelled first so two starts do not each write the message.
        readJob?.cancel()
        readJob = scope.launch {
            // weightUpdates replays its last value, so if a weight was read before, it arrives at
            // once and clears the progress immediately.
            manager.weightUpdates.collect { weight ->
                mutableProgress.value = false
                // Three decimals in the device locale, e.g. 1.25 shows as "Weight: 1.250".
                mutableMessage.value = String.format(Locale.getDefault(), "Weight: %.3f", weight)
            }
        }
    }

    fun stopScanning() {
        readJob?.cancel()
        readJob = null
        mutableProgress.value = false
        mutableScanEnabled.value = true
    }

    fun disconnect() {
        // Collection stops before the manager drops the link.
        stopScanning()
        manager.disconnect()
        device = null
        mutableMessage.value = "Disconnected"
    }

    fun release() {
        stopScanning()
        application.unregisterReceiver(stateReceiver)
        scope.cancel()
    }
}
