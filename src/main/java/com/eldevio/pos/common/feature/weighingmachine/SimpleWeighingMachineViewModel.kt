/*
 * Drives the setup flow on top of WeighingMachineScanner: it checks and records Bluetooth
 * permissions, starts and stops scans, and exposes the scanner's device list, scanning flag and
 * connection state to the UI. Scan state is written from two places, the public scan methods and
 * an init collector that follows scanner.scanning, so whichever writes last wins. Permission state
 * moves between NOT_GRANTED, GRANTED and DENIED, and startScan refuses to scan unless
 * checkPermissions reports GRANTED. The scanner is released when the view model is cleared.
 */
package com.eldevio.pos.common.feature.weighingmachine

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.eldevio.pos.common.feature.weighingmachine.models.WeighingMachineDevice
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Simplified ViewModel for weighing machine setup
 * Handles Bluetooth scanning, connection, and device management
 */
@HiltViewModel
class SimpleWeighingMachineViewModel @Inject constructor(
    private val context: Context,
    private val scanner: WeighingMachineScanner
) : ViewModel() {
    
    // State flows
    private val permissionState = MutableStateFlow(PermissionState.NOT_GRANTED)
    val permissionFlow: StateFlow<PermissionState> = permissionState.asStateFlow()
    
    private val scanState = MutableStateFlow(ScanState2.IDLE)
    val scanStateFlow: StateFlow<ScanState2> = scanState.asStateFlow()
    
    /**
     * These are the scanner's own flows handed straight to the UI, not copies held by this view
     * model.
     */
    val foundDevices = scanner.pairingState
    val scanningFlow = scanner.scanning
    val connectionFlow = scanner.connectionState
    
    init {
        // Monitor scanning state
        viewModelScope.launch {
            // Each scanning emission re-derives the phase. While scanning is true the phase is
            // SCANNING; once it is false, a non-empty device list gives SUCCESS and an empty one
            // gives NO_DEVICES_FOUND, so a finished scan that found two devices ends as SUCCESS.
            scanner.scanning.collect { isScanning ->
                scanState.value = when {
                    isScanning -> ScanState2.SCANNING
                    scanner.pairingState.value.isNotEmpty() -> ScanState2.SUCCESS
                    else -> ScanState2.NO_DEVICES_FOUND
                }
            }
        }
    }
    
    /**
     * Check current permission status
     */
    fun checkPermissions(): PermissionState {
        // Every permission from getRequiredPermissions must be granted. A single missing one
        // yields NOT_GRANTED, never DENIED, which only onPermissionResult sets after a refused
        // dialog.
        val hasPermissions = getRequiredPermissions().all {
            ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
        }
        
        permissionState.value = if (hasPermissions) {
            PermissionState.GRANTED
        } else {
            PermissionState.NOT_GRANTED
        }
        
        android.util.Log.d("SimpleWeighingMachineViewModel", "Permission check result: ${permissionState.value}")
        return permissionState.value
    }
    
    /**
     * Handle permission result from system dialog
     */
    fun onPermissionResult(permissions: Array<String>, grantResults: IntArray) {
        // An empty grantResults array makes all() true, so a result with no entries is recorded as
        // GRANTED. A single denied entry gives DENIED.
        val allGranted = grantResults.all { it == PackageManager.PERMISSION_GRANTED }
        
        permissions.forEachIndexed { index, permission ->
            val granted = grantResults.getOrNull(index) == PackageManager.PERMISSION_GRANTED
            android.util.Log.d("SimpleWeighingMachineViewModel", "Permission $permission: $granted")
        }
        
        permissionState.value = if (allGranted) {
            PermissionState.GRANTED
        } else {
            PermissionState.DENIED
        }
    }
    
    /**
     * Start Bluetooth device scanning
     */
    fun startScan() {
        // Permissions are checked first, so scanner.isBluetoothPowerOn() is never consulted without
        // them. checkPermissions also refreshes permissionFlow.
        if (checkPermissions() != PermissionState.GRANTED) {
            android.util.Log.e("SimpleWeighingMachineViewModel", "Cannot start scan - permissions not granted")
            scanState.value = ScanState2.FAILED
            return
        }
        
        // Both refusal paths set FAILED; permissionFlow tells them apart, because it reads GRANTED
        // only when this Bluetooth check is the cause.
        if (!scanner.isBluetoothPowerOn()) {
            android.util.Log.e("SimpleWeighingMachineViewModel", "Cannot start scan - Bluetooth not available")
            scanState.value = ScanState2.FAILED
            return
        }
        
        android.util.Log.d("SimpleWeighingMachineViewModel", "Starting device scan")
        // SCANNING is set before scanner.startScan() runs. The init collector may overwrite it on its
        // next emission.
        scanState.value = ScanState2.SCANNING
        scanner.startScan()
    }
    
    /**
     * Stop Bluetooth device scanning
     */
    fun stopScan() {
        android.util.Log.d("SimpleWeighingMachineViewModel", "Stopping device scan")
        scanner.stopScan()
        // IDLE is written after scanner.stopScan(). If the scanner then emits scanning = false,
        // the init collector replaces IDLE with SUCCESS or NO_DEVICES_FOUND.
        scanState.value = ScanState2.IDLE
    }
    
    /**
     * Restart scan
     */
    fun restartScan() {
        android.util.Log.d("SimpleWeighingMachineViewModel", "Restarting device scan")
        // Stopping first resets the phase to IDLE, and startScan then runs the permission and
        // Bluetooth checks again, so a restart can end in FAILED.
        stopScan()
        startScan()
    }
    
    /**
     * Connect to a weighing machine device
     */
    fun connectDevice(device: WeighingMachineDevice) {
        android.util.Log.d("SimpleWeighingMachineViewModel", "Connecting to device: ${device.name}")
    }
    
    /**
     * Enable or disable scanner source
     */
    fun setScannerEnabled(enabled: Boolean) {
        android.util.Log.d("SimpleWeighingMachineViewModel", "Setting scanner enabled: $enabled")
        scanner.setEnabled(enabled)
    }
    
    /**
     * Check if device is connected and ready
     */
    fun isDeviceConnected(): Boolean {
        return scanner.hasConnectedDevice()
    }
    
    /**
     * Get required permissions for current Android version
     */
    fun getRequiredPermissions(): Array<String> {
        return when {
            // From Android 12 (API 31), scanning and connecting need the runtime permissions
            // BLUETOOTH_SCAN and BLUETOOTH_CONNECT. Older releases use BLUETOOTH and
            // BLUETOOTH_ADMIN instead. Both branches also request fine location.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> {
                arrayOf(
                    Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_CONNECT,
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
            }
            else -> {
                arrayOf(
                    Manifest.permission.BLUETOOTH,
                    Manifest.permission.BLUETOOTH_ADMIN,
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
            }
        }
    }
    
    override fun onCleared() {
        super.onCleared()
        // The scanner's lifetime is tied to this view model, so it is released when the owning
        // view model store is cleared, not on a configuration change such as rotation.
        scanner.release()
    }
}
