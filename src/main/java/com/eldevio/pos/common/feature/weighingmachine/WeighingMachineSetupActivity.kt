/*
 * Hosts the Compose setup flow that pairs and connects a Bluetooth weighing machine. The activity
 * collects `WeighingMachineSetupViewModel.setupState`, and `handleState` turns each state into an
 * action: a scan, a system request to enable Bluetooth, a permission request or a rationale
 * dialog. The two result launchers report back to that view model, so the flow goes round until
 * scanning can start. The Compose tree reads flows from both view models, moves between routes as
 * the scan state changes, and keeps dialog and device selections in activity fields backed by
 * Compose state. The lifecycle callbacks stop discovery on pause and stop, restart it after a
 * short pause, and use `isDestroyed` so late callbacks do nothing.
 */
package com.eldevio.pos.common.feature.weighingmachine

import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.lifecycle.lifecycleScope
import androidx.navigation.compose.rememberNavController
import com.eldevio.pos.common.extensions.throttleClicks
import com.eldevio.pos.common.feature.weighingmachine.models.WeighingMachineDevice
import com.eldevio.pos.common.helper.SyneVikGo
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class WeighingMachineSetupActivity : ComponentActivity() {

    /**
     * Stops the rationale from reopening after the user dismissed it or went to settings; it is
     * cleared on resume, on scan and stop clicks, and when a permission result no longer needs a
     * rationale.
     */
    private var isDialogShowing = false
    /**
     * Built through the `viewModels` delegate with a factory that gets the application, so it
     * outlives configuration changes.
     */
    private val viewModel: WeighingMachineSetupViewModel by viewModels { WeighingMachineViewModelFactory(application) }

    /**
     * Each state leads to exactly one action. `RationaleNeeded` only sets a Compose flag, and the
     * dialog appears on the next recomposition. Exceptions are swallowed, so a failed launch
     * leaves the screen as it was.
     */
    fun handleState(state: SetupState) {
        try {
            if (isDestroyed) return

            when (state) {
                is SetupState.ScanRequested -> {
                    startScan()
                }

                is SetupState.BluetoothOffState -> {
                    requestBluetoothEnable()
                }

                is SetupState.PermissionNeeded -> {
                    requestPermissions()
                }

                is SetupState.RationaleNeeded -> {
                    // While `isDialogShowing` is true, a repeated `RationaleNeeded` is ignored
                    // until a click or `onResume` clears the flag.
                    if (!isDialogShowing) {
                        showRationale = true
                    }
                }
            }
        } catch (_: Exception) {
            // Swallow state handling errors to prevent crash
        }
    }

    /**
     * Created directly instead of through `viewModels`, so it belongs to this activity instance
     * and is released in `onDestroy`.
     */
    private val bluetoothViewModel: BluetoothViewModel by lazy {
        BluetoothViewModel(application)
    }

    /**
     * These fields are Compose state, so writing them from the callbacks recomposes the
     * `setContent` tree.
     */
    private var showRationale by mutableStateOf(false)
    private var deviceListVisible by mutableStateOf(false)
    private var showConfirmDialog by mutableStateOf(false)
    private var showDeviceDialog by mutableStateOf(false)
    private var selectedDevice by mutableStateOf<WeighingMachineDevice?>(null)
    private var connectedDevice by mutableStateOf<WeighingMachineDevice?>(null)

    /**
     * Used only for the delayed check posted in `onPause`; its callbacks are removed in `onResume`
     * and `onDestroy`.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    private var isDestroyed = false
    /**
     * Wall-clock millis of the last `onPause`; it stays 0 until the first pause.
     */
    private var lastPauseTime = 0L
    private var scanningAtPause = false


    /**
     * Registered when the field is initialised, which is before the activity starts, as
     * `registerForActivityResult` requires. The granted map becomes the int-array form of a
     * permission result: true maps to 0 and false to -1. Keys and codes come from the same map, so
     * they stay aligned. For example {A=true, B=false} becomes [A, B] and [0, -1].
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { perms ->
            try {
                if (!isDestroyed) {
                    viewModel.onPermissionsResult(perms.keys.toTypedArray(), perms.values.map {
                        if (it == true) 0 else -1
                    }.toIntArray())

                    // If a rationale is no longer needed the suppression flag is cleared;
                    // otherwise the view model is put into its loading state.
                    if (!viewModel.needsPermissionRationale(this)) {
                        isDialogShowing = false
                    } else {
                        viewModel.setLoadingState()
                    }
                }
            } catch (_: Exception) {
                // Swallow permission result handling errors
            }
        }

    /**
     * The result code is ignored. Whether the user enabled Bluetooth or not, the view model is
     * asked to recompute the setup state.
     */
    private val bluetoothEnableLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            try {
                if (!isDestroyed) {
                    viewModel.updateSetupState()
                }
            } catch (_: Exception) {
                // Swallow bluetooth enable result handling errors
            }
        }

    /**
     * True only when every required permission is granted; for an empty list `all` returns true.
     */
    fun hasAllPermissions(): Boolean {
        return try {
            val permissions = viewModel.getRequiredPermissions()
            permissions.all {
                checkSelfPermission(it) == PackageManager.PERMISSION_GRANTED
            }
        } catch (_: Exception) {
            // Return false on any error
            false
        }
    }

    fun isBluetoothOn(): Boolean {
        return try {
            // A device without a Bluetooth adapter gives a null adapter, and so false.
            BluetoothAdapter.getDefaultAdapter()?.isEnabled == true
        } catch (_: Exception) {
            // Return false on any error
            false
        }
    }

    /**
     * Opens the system details page for this package, where the user can grant permissions by
     * hand.
     */
    fun openAppSettings() {
        val intent = Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            data = Uri.fromParts("package", packageName, null)
        }
        startActivity(intent)
    }

    /**
     * Scanning itself is left to the view model's `ensureBluetoothReady`.
     */
    fun startScan() {
        try {
            if (!isDestroyed) {
                viewModel.ensureBluetoothReady()
            }
        } catch (_: Exception) {
        }
    }

    fun requestBluetoothEnable() {
        try {
            if (!isDestroyed) {
                val enableBtIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                bluetoothEnableLauncher.launch(enableBtIntent)
            }
        } catch (_: Exception) {
        }
    }

    /**
     * An empty permission list launches nothing, so no result callback follows.
     */
    fun requestPermissions() {
        try {
            if (!isDestroyed) {
                val permissions = viewModel.getRequiredPermissions()
                if (permissions.isNotEmpty()) {
                    permissionLauncher.launch(permissions)
                }
            }
        } catch (_: Exception) {
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs in `lifecycleScope`, so collection ends with the activity; null states are skipped.
        lifecycleScope.launch {
            viewModel.setupState.collect { state ->
                if (isDestroyed || state == null) return@collect
                handleState(state)
            }
        }
        setContent {
            WeighingMachineSetupTheme {
                val navController = rememberNavController()
                val scanState = viewModel.discoveredDevices.collectAsState()
                val pairedDevices = viewModel.pairingState.collectAsState()
                val permState = viewModel.connectionState.collectAsState()
                val progress = bluetoothViewModel.progressFlow.collectAsState()
                val message = bluetoothViewModel.messageFlow.collectAsState()
                val scanEnabled = bluetoothViewModel.scanEnabledFlow.collectAsState()
                val bluetoothState = bluetoothViewModel.stateFlow.collectAsState()
                val savedAddress = viewModel.deviceList.collectAsState()
                val weighingEnabled = viewModel.weighingEnabled.collectAsState()

                // Reloads the paired-device list each time the Bluetooth state changes to a
                // non-null value.
                LaunchedEffect(bluetoothState.value) {
                    if (bluetoothState.value != null) {
                        bluetoothViewModel.refreshPairedDevices()
                    }
                }
                // Worked out once and remembered. When a machine is already configured, the start
                // route is `user_configured` and the scan-driven navigation below never runs.
                val startDestination = remember {
                    if (viewModel.isWeighingMachineConfigured()) "user_configured" else "setup"
                }
                // Keyed on the scan state and the paired count, so it runs again when either
                // changes. For example, `DevicesFound` with 2 paired devices goes to
                // `devices_list`, and with 0 it goes to `no_devices`. `popUpTo("setup")` with
                // `inclusive = false` drops screens above setup but keeps setup as the back
                // target.
                LaunchedEffect(scanState.value, pairedDevices.value.size) {
                    if (!isDestroyed && startDestination != "user_configured") {
                        try {
                            when (scanState.value) {
                                ScanState.Scanning -> {
                                    navController.navigate("scanning") {
                                        popUpTo("setup") { inclusive = false }
                                    }
                                }

                                ScanState.DevicesFound -> {
                                    if (pairedDevices.value.isNotEmpty()) {
                                        // Stops a second `devices_list` being pushed when only the
                                        // paired count changes while that route is shown.
                                        if (navController.currentDestination?.route != "devices_list") {
                                            navController.navigate("devices_list") {
                                                popUpTo("setup") { inclusive = false }
                                            }
                                        }
                                    } else {
                                        navController.navigate("no_devices") {
                                            popUpTo("setup") { inclusive = false }
                                        }
                                    }
                                }

                                // A failed scan and an empty scan both lead to the same
                                // `no_devices` route.
                                ScanState.ScanFailed, ScanState.NoDevicesFound -> {
                                    navController.navigate("no_devices") {
                                        popUpTo("setup") { inclusive = false }
                                    }
                                }

                                else -> Unit
                            }
                        } catch (e: Exception) {
                        }
                    }
                }
                // `onScanClick` resets the connection and stops discovery first. It scans only
                // when permissions and Bluetooth are both ready; otherwise `updateSetupState` lets
                // the state collector ask for what is missing. `onDeviceConnected` marks the
                // device in `bluetoothViewModel` and shows the device list. `onConfirmSelected`
                // removes the saved device by its address, then clears the selection and the
                // dialog.
                WeighingMachineSetupScreen(
                    navController = navController,
                    onScanClick = {
                        throttleClicks()
                        isDialogShowing = false
                        try {
                            viewModel.resetBluetoothConnection()
                            viewModel.stopDiscovery()
                        } catch (_: Exception) {
                        }
                        if (hasAllPermissions() && isBluetoothOn()) {
                            startScan()
                        } else {
                            viewModel.updateSetupState()
                        }
                    },
                    onStopScan = {
                        throttleClicks()
                        isDialogShowing = false
                        viewModel.refreshDevices()
                    },
                    onDeviceSelected = {
                        throttleClicks()
                        viewModel.connectToDevice(it)
                    },
                    onDeviceConnected = {
                        throttleClicks()
                        connectedDevice = it
                        bluetoothViewModel.markConnected(it)
                        deviceListVisible = true
                    },
                    onRescan = {
                        viewModel.resetBluetoothConnection()
                    },
                    onFinished = { finish() },
                    onReadArticleClick = {
                        SyneVikGo.openArticle("11744235")
                    },
                    paired = pairedDevices.value,
                    permissionStatus = permState.value,
                    showRationale = showRationale,
                    onDismissRationale = {
                        showRationale = false
                        isDialogShowing = true
                    },
                    onGrantSettings = {
                        showRationale = false
                        isDialogShowing = true
                        openAppSettings()
                    },
                    deviceListVisible = deviceListVisible,
                    connectedDevice = connectedDevice,
                    bluetoothStatus = message.value,
                    progress = progress.value,
                    scanEnabled = scanEnabled.value,
                    onDisconnect = {
                        bluetoothViewModel.disconnect()
                        deviceListVisible = false
                    },
                    onToggleScan = {
                        if (scanEnabled.value) bluetoothViewModel.startScanning()
                        else bluetoothViewModel.stopScanning()
                    },
                    weighingEnabled = weighingEnabled.value,
                    onReconnect = {
                        viewModel.enableWeighingMachine()
                    },
                    onContinue = {
                        viewModel.disableWeighingMachine()
                    },
                    showConfirmDialog = showConfirmDialog,
                    onConfirmDialogDisplay = { showConfirmDialog = true },
                    onConfirmDialogDismiss = {
                        showConfirmDialog = false
                        viewModel.resetBluetoothConnection()
                    },
                    savedAddress = savedAddress.value,
                    onAddressEntered = {
                        throttleClicks()
                        viewModel.connectSavedDevice(it)
                    },
                    onSavedDeviceSelected = { selected ->
                        throttleClicks()
                        selectedDevice = selected
                        showDeviceDialog = true
                    },
                    onConfirmSelected = {
                        selectedDevice?.let { viewModel.removeSavedDevice(it.address) }
                        showDeviceDialog = false
                        selectedDevice = null
                    },
                    onDismissDialog = {
                        showDeviceDialog = false
                        selectedDevice = null
                    },
                    showDeviceDialog = showDeviceDialog,
                    selectedDevice = selectedDevice,
                    startDestination = startDestination
                )
            }
        }
    }

    /**
     * `isDestroyed` is set before anything else, so pending collectors and launcher callbacks
     * return early. The handler is then cleared and both view models let go of their connections
     * before `super`.
     */
    override fun onDestroy() {
        isDestroyed = true
        mainHandler.removeCallbacksAndMessages(null)
        viewModel.clearConnection()
        bluetoothViewModel.release()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Read before `stopDiscovery`, so it records whether a scan was running at the moment of
        // pausing.
        scanningAtPause = viewModel.discoveredDevices.value == ScanState.Scanning
        viewModel.stopDiscovery()
        lastPauseTime = System.currentTimeMillis()
        // If the activity is still paused after 30 000 ms, `resumeScanIfNeeded` runs; `onResume`
        // cancels it if the user returns first.
        mainHandler.postDelayed({ resumeScanIfNeeded() }, 30_000)
    }

    override fun onResume() {
        super.onResume()
        isDialogShowing = false
        mainHandler.removeCallbacksAndMessages(null)

        // For example, a pause at t that ends at t + 10 000 disconnects the device and restarts
        // discovery if it was scanning. Ending at t + 45 000 only stops discovery and returns. On
        // the first resume `lastPauseTime` is still 0, so the duration is the current epoch time
        // and the early return is taken.
        val pauseDuration = System.currentTimeMillis() - lastPauseTime
        if (pauseDuration > 30_000) {
            viewModel.stopDiscovery()
            return
        }
        viewModel.disconnectDevice()
        // A search that the pause stopped starts again.
        if (scanningAtPause) viewModel.startDiscovery()
    }

    /**
     * `onStop` comes after `onPause`, so this second stop covers discovery started during a short
     * resume.
     */
    override fun onStop() {
        super.onStop()
        viewModel.stopDiscovery()
    }

    /**
     * Runs from the delayed post and resets the connection only while Bluetooth is on.
     */
    private fun resumeScanIfNeeded() {
        if (!isDestroyed && viewModel.isBluetoothOn()) {
            viewModel.resetBluetoothConnection()
        }
    }

    companion object
}
