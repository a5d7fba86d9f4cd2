/*
 * Drives the weighing-machine setup screen. It exposes saved devices, the weighing toggle and a
 * setup state as StateFlows, and passes through the BluetoothController's discovery, pairing and
 * connection flows. Init loads saved devices and the enabled flag, then registers a selection
 * listener that saves the chosen device, makes it active in WeighingMachineManager and calls the
 * use case's enable. The setup state comes from the controller's enabled and connected checks plus
 * runtime permission status, and permission results rewrite it. clearConnection or onCleared
 * remove the listener and release the controller.
 */
package com.eldevio.pos.common.feature.weighingmachine

import android.Manifest
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.eldevio.pos.common.feature.weighingmachine.models.WeighingMachineDevice
import com.eldevio.pos.common.feature.weighingmachine.usecase.UpdateWeighingMachineStatusUseCase
import com.eldevio.pos.common.singleton.StateValue
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class WeighingMachineSetupViewModel(
    private val context: Context,
    private val bluetoothManager: BluetoothController,
    private val weighingMachineManager: WeighingMachineManager,
    private val updateUserWeighingMachineStatusUseCase: UpdateWeighingMachineStatusUseCase,
    private val weighingMachinePreferences: WeighingMachinePreferences,
) : ViewModel() {

    /**
     * Null until updateSetupState, setLoadingState or onPermissionsResult writes it, so observers
     * should read null as not yet evaluated.
     */
    private val mutableSetupState = MutableStateFlow<SetupState?>(null)
    val setupState: StateFlow<SetupState?> = mutableSetupState.asStateFlow()

    private val mutableDeviceList = MutableStateFlow<List<WeighingMachineDevice>>(emptyList())
    val deviceList: StateFlow<List<WeighingMachineDevice>> = mutableDeviceList.asStateFlow()

    private val mutableWeighingEnabled = MutableStateFlow(false)
    val weighingEnabled: StateFlow<Boolean> = mutableWeighingEnabled.asStateFlow()

    val discoveredDevices = bluetoothManager.discoveredDevices
    val pairingState = bluetoothManager.pairingState
    val connectionState = bluetoothManager.connectionState

    private val bluetoothManagerService =
        context.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager
    /**
     * Null when the system service is absent or has no adapter; updateSetupState uses this null as
     * its first check.
     */
    private val bluetoothAdapter = bluetoothManagerService?.adapter

    init {
        loadSavedDevices()
        loadWeighingEnabled()

        viewModelScope.launch {
            // Keeps the setup state collected for the lifetime of the view model
            setupState.collect { }
        }
        // The device is saved before loadSavedDevices so the refreshed list already contains it.
        // Failures from enable are swallowed, so a selection still completes locally.
        bluetoothManager.setOnDeviceSelectedListener {device ->
            device.markSelected()
            weighingMachinePreferences.saveDevice(device)
            loadSavedDevices()
            weighingMachineManager.setActiveDevice(device)

            device.markSelected()
            device.connectionKey()

            viewModelScope.launch {
                try{
                    updateUserWeighingMachineStatusUseCase.enable()
                }catch (e: Exception){
                }
            }
        }
    }

    /**
     * Entries are rebuilt through createDevice, so every listed device carries the fixed rssi and
     * isPaired values, not live scan data.
     */
    fun loadSavedDevices() {
        val saved = weighingMachinePreferences.getSavedDevices()
            .map { createDevice(it.address, it.name) }
        mutableDeviceList.value = saved
    }

    fun startDiscovery() {
        bluetoothManager.startScan()

    }

    fun removeSavedDevice(address: String) {
        weighingMachinePreferences.removeDevice(address)
        loadSavedDevices()
    }

    fun stopDiscovery() {
        bluetoothManager.stopScan()
    }

    fun disconnectDevice() {
        bluetoothManager.disconnect()
    }

    /**
     * Connections are reset first so that ensureBluetoothReady runs against a freshly reset
     * controller.
     */
    fun refreshDevices() {
        resetBluetoothConnection()
        ensureBluetoothReady()
    }


    fun setLoadingState() {
        mutableSetupState.value = SetupState.RationaleNeeded
    }

    /**
     * Pairing starts only when the controller reports Bluetooth both enabled and connected;
     * otherwise the setup state is recomputed so the UI can show what is missing.
     */
    fun ensureBluetoothReady() {
        if (!bluetoothManager.isBluetoothEnabled()) {
            updateSetupState()
            return
        }

        if (!bluetoothManager.isConnected()) {
            updateSetupState()
            return
        }

        bluetoothManager.startPairing()
    }


    fun resetBluetoothConnection() {
        bluetoothManager.resetConnections()
    }

    /**
     * A null user, or a flag that is not true, gives false, and any exception while reading the
     * shared user also gives false.
     */
    fun loadWeighingEnabled() {
        try {
            mutableWeighingEnabled.value = StateValue.users?.weighingMachineEnabled == true
        } catch (_: Exception) {
            mutableWeighingEnabled.value = false
        }
    }

    /**
     * Returns false for any context that is not an AppCompatActivity. Otherwise it returns true if
     * any listed permission is denied and the system would show no rationale for it. For example,
     * on API 31+ with BLUETOOTH_SCAN denied and no rationale, the result is true.
     */
    fun needsPermissionRationale(context: Context): Boolean {
        if (context !is AppCompatActivity) return false

        val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            listOf(
                Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
        } else {
            listOf(
                Manifest.permission.BLUETOOTH,
                Manifest.permission.BLUETOOTH_ADMIN,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
        }

        return permissions.any { permission ->
            ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED &&
                    !androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale(context, permission)
        }
    }

    /**
     * Order of checks: no adapter and no connection gives RationaleNeeded. Bluetooth off gives
     * RationaleNeeded or PermissionNeeded, depending on needsPermissionRationale with the view
     * model's own context. Bluetooth on but not connected gives BluetoothOffState. Otherwise the
     * result is ScanRequested.
     */
    fun updateSetupState() {

        if (!bluetoothManager.isConnected() && bluetoothAdapter == null) {
            mutableSetupState.value = SetupState.RationaleNeeded
            return
        }

        val isBluetoothOn = bluetoothManager.isBluetoothEnabled()
        hasBluetoothPermissions()
        bluetoothManager.isConnectionAvailable()
        bluetoothManager.isConnected()

        mutableSetupState.value = when {
            !isBluetoothOn -> {
                if (needsPermissionRationale(context)) SetupState.RationaleNeeded
                else SetupState.PermissionNeeded
            }
            !bluetoothManager.isConnected() -> SetupState.BluetoothOffState
            else -> SetupState.ScanRequested
        }
    }


    /**
     * Requires every listed permission to be granted; unlike needsPermissionRationale, the list
     * leaves out fine location.
     */
    private fun hasBluetoothPermissions(): Boolean {
        val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            listOf(
                Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT
            )
        } else {
            listOf(
                Manifest.permission.BLUETOOTH,
                Manifest.permission.BLUETOOTH_ADMIN
            )
        }
        return permissions.all {
            ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
        }
    }

    /**
     * Same teardown as onCleared, for callers that release the controller before the view model is
     * cleared.
     */
    fun clearConnection() {
        bluetoothManager.setOnDeviceSelectedListener(null)
        bluetoothManager.release()
    }

    /**
     * When the controller is not ready, only the setup state is refreshed and no connection is
     * attempted.
     */
    fun connectToDevice(device: WeighingMachineDevice) {
        if (!bluetoothManager.isReadyToConnect()) {
            updateSetupState()
            return
        }

        viewModelScope.launch {
            bluetoothManager.connectDevice(device)

            // The result map is keyed by device.connectionKey(). This collect keeps running until
            // viewModelScope is cancelled, so every Connected emission for that key sets the
            // device active again.
            connectionState.collect {results ->
                val key = device.connectionKey()
                val result = results[key]
                if(result is DeviceConnectionResult.Connected){
                    weighingMachineManager.setActiveDevice(device)
                    device.markSelected()
                }
            }

        }
    }

    /**
     * An address with no saved entry is ignored without any state change.
     */
    fun connectSavedDevice(address: String) {
        val saved = weighingMachinePreferences.getSavedDevices()
            .firstOrNull { it.address == address }

        if (saved != null) {
            connectToDevice(createDevice(saved.address, saved.name))
        }
    }


    /**
     * A fresh adapter lookup is made here. If getRemoteDevice throws, for example on a malformed
     * address, bluetoothDevice becomes null, but a device with the given name and address is still
     * returned.
     */
    private fun createDevice(address: String, name: String): WeighingMachineDevice {
        val bluetoothDevice = try {
            val manager = context.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager
            val adapter = manager?.adapter
            adapter?.getRemoteDevice(address)
        } catch (e: Exception) {
            null
        }

        return WeighingMachineDevice(
            name = name,
            address = address,
            rssi = -50,
            isPaired = true,
            bluetoothDevice = bluetoothDevice
        )
    }


    override fun onCleared() {
        super.onCleared()
        bluetoothManager.setOnDeviceSelectedListener(null)
        bluetoothManager.release()
    }

    /**
     * The flag is reloaded from StateValue only after enable returns; if enable throws,
     * weighingEnabled keeps its previous value.
     */
    fun enableWeighingMachine() {
        viewModelScope.launch {
            try {
                updateUserWeighingMachineStatusUseCase.enable()
                loadWeighingEnabled()
            } catch (e: Exception) {
            }
        }
    }

    fun disableWeighingMachine() {
        viewModelScope.launch {
            try {
                updateUserWeighingMachineStatusUseCase.disable()
                loadWeighingEnabled()
            } catch (e: Exception) {
            }
        }
    }

    fun getRequiredPermissions(): Array<String> {
        return bluetoothManager.getRequiredPermissions()
    }

    /**
     * all() on an empty grantResults array is true, so an empty result still leads to
     * ScanRequested or BluetoothOffState. With one grant and one denial, allGranted is false and
     * the rationale check chooses between RationaleNeeded and PermissionNeeded.
     */
    fun onPermissionsResult(
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        val allGranted = grantResults.all { it == PackageManager.PERMISSION_GRANTED }

        permissions.forEachIndexed { index, permission ->
            val granted = grantResults.getOrNull(index)
        }

        if (allGranted) {
            if(bluetoothManager.isConnected()){
                mutableSetupState.value = SetupState.ScanRequested
            }else{
                mutableSetupState.value = SetupState.BluetoothOffState
            }

        }else{
            if(needsPermissionRationale(context)){
                mutableSetupState.value = SetupState.RationaleNeeded
            }else{
                mutableSetupState.value = SetupState.PermissionNeeded
            }
        }
    }

    /**
     * Reads the controller's power check, which is a different call from the isBluetoothEnabled
     * used when deriving the setup state.
     */
    fun isBluetoothOn(): Boolean {
        return bluetoothManager.isBluetoothPowerOn()
    }

    /**
     * Same guarded read of the shared user as loadWeighingEnabled: null, not true, or an exception
     * all give false.
     */
    fun isWeighingMachineConfigured(): Boolean{
        try {
            return StateValue.users?.weighingMachineConfiguredAtleastOnce == true
        }catch (e: Exception){
            return false
        }
    }

}
