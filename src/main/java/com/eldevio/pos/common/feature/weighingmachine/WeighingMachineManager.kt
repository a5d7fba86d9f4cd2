package com.eldevio.pos.common.feature.weighingmachine

import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothSocket
import android.content.Context
import com.eldevio.pos.common.feature.weighingmachine.models.WeighingMachineDevice
import com.eldevio.pos.common.feature.weighingmachine.ui.WeighingMachineStatus
import com.eldevio.pos.common.singleton.StateValue
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import java.io.IOException
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Keeps the link to the active weighing machine: connects to it over Bluetooth (serial port
 * profile), reads the weights it sends, one reading per line, and publishes the connection state
 * and each weight. The last weight and the status are also kept in StateValue for the sales
 * screens.
 */
@Singleton
class WeighingMachineManager @Inject constructor(
    @ApplicationContext private val context: Context,
) {
    private val mutableConnectionState = MutableStateFlow(WeighingMachineState.DISCONNECTED)
    val connectionState: StateFlow<WeighingMachineState> = mutableConnectionState.asStateFlow()

    private val mutableWeightUpdates = MutableSharedFlow<Double>(replay = 1, extraBufferCapacity = 16)
    val weightUpdates: SharedFlow<Double> = mutableWeightUpdates

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private var readJob: Job? = null
    private var socket: BluetoothSocket? = null

    /** Reads from this device from now on; the previous one is let go. */
    fun setActiveDevice(device: WeighingMachineDevice) {
        disconnect()
        readJob = scope.launch { connectAndRead(device) }
    }

    fun disconnect() {
        readJob?.cancel()
        readJob = null
        closeSocket()
        setState(WeighingMachineState.DISCONNECTED)
    }

    private fun connectAndRead(device: WeighingMachineDevice) {
        setState(WeighingMachineState.CONNECTING)
        var link: BluetoothSocket? = null
        try {
            val manager = context.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager
            val adapter = manager?.adapter ?: throw IOException("No Bluetooth on this device")
            link = adapter.getRemoteDevice(device.address).createRfcommSocketToServiceRecord(SERIAL_PORT)
            socket = link
            link.connect()
            setState(WeighingMachineState.CONNECTED)
            link.inputStream.bufferedReader().useLines { lines ->
                lines.forEach { line ->
                    parseWeight(line)?.let { weight ->
                        setState(WeighingMachineState.READING)
                        StateValue.weight = weight
                        mutableWeightUpdates.tryEmit(weight)
                    }
                }
            }
        } catch (e: IOException) {
            // The scale is off, out of range or not paired: the link is simply down.
        } catch (e: SecurityException) {
            // Bluetooth permission not granted.
        } catch (e: IllegalArgumentException) {
            // Not a valid Bluetooth address.
        } finally {
            // A link let go by disconnect() or replaced by a newer device leaves the state alone.
            if (socket === link) {
                closeSocket()
                setState(WeighingMachineState.DISCONNECTED)
            }
        }
    }

    private fun setState(state: WeighingMachineState) {
        mutableConnectionState.value = state
        StateValue.weighingMachineState =
            if (state == WeighingMachineState.CONNECTED || state == WeighingMachineState.READING) {
                WeighingMachineStatus.CONNECTED
            } else {
                WeighingMachineStatus.DISCONNECTED
            }
    }

    private fun closeSocket() {
        try {
            socket?.close()
        } catch (e: IOException) {
        }
        socket = null
    }

    companion object {
        private val SERIAL_PORT: UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB")
        private val NUMBER = Regex("[-+]?\\d+(?:[.,]\\d+)?")

        /** The first number of a scale's line, e.g. "ST,GS,+  1.250kg" gives 1.25; null without one. */
        fun parseWeight(line: String): Double? =
            NUMBER.find(line)?.value?.replace(',', '.')?.toDoubleOrNull()
    }
}
