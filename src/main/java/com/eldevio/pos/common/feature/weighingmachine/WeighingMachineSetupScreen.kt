/*
 * Composables for setting up a Bluetooth weighing machine: one flow gets all its state and
 * callbacks from the caller, and a smaller one reads SimpleWeighingMachineViewModel's flows. In
 * the first flow the pages setup, scanning, devices_list, no_devices and user_configured are
 * routes on the given NavHostController. Whenever deviceListVisible is true and connectedDevice is
 * set, a connected panel takes the place of the whole NavHost. The three dialogs are drawn after
 * the page and show only while the caller's flags say so. Page gives each page its layout and
 * DeviceRow gives each scale row its status line.
 */
package com.eldevio.pos.common.feature.weighingmachine

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import com.eldevio.pos.common.feature.weighingmachine.models.WeighingMachineDevice

/**
 * Wraps content in a light Material colour scheme with fixed primary and secondary colours, inside
 * a full-size Surface that gives the pages their background.
 */
@Composable
fun WeighingMachineSetupTheme(content: @Composable () -> Unit) {
    MaterialTheme(colorScheme = lightColorScheme(primary = Color(0xFF1565C0), secondary = Color(0xFF2E7D32))) {
        Surface(modifier = Modifier.fillMaxSize(), content = content)
    }
}

/**
 * The weighing-machine set-up: the start with the saved scales, the search, the scales found, none
 * found, and the on/off page once a scale was set up; the connected scale's panel, the permission
 * rationale and the remove-a-saved-scale question on top.
 */
@Composable
fun WeighingMachineSetupScreen(
    navController: NavHostController,
    onScanClick: () -> Unit,
    onStopScan: () -> Unit,
    onDeviceSelected: (WeighingMachineDevice) -> Unit,
    onDeviceConnected: (WeighingMachineDevice) -> Unit,
    onRescan: () -> Unit,
    onFinished: () -> Unit,
    onReadArticleClick: () -> Unit,
    paired: List<WeighingMachineDevice>,
    permissionStatus: Map<String, DeviceConnectionResult>,
    showRationale: Boolean,
    onDismissRationale: () -> Unit,
    onGrantSettings: () -> Unit,
    deviceListVisible: Boolean,
    connectedDevice: WeighingMachineDevice?,
    bluetoothStatus: String,
    progress: Boolean,
    scanEnabled: Boolean,
    onDisconnect: () -> Unit,
    onToggleScan: () -> Unit,
    weighingEnabled: Boolean,
    onReconnect: () -> Unit,
    onContinue: () -> Unit,
    showConfirmDialog: Boolean,
    onConfirmDialogDisplay: () -> Unit,
    onConfirmDialogDismiss: () -> Unit,
    savedAddress: List<WeighingMachineDevice>,
    onAddressEntered: (String) -> Unit,
    onSavedDeviceSelected: (WeighingMachineDevice) -> Unit,
    onConfirmSelected: () -> Unit,
    onDismissDialog: () -> Unit,
    showDeviceDialog: Boolean,
    selectedDevice: WeighingMachineDevice?,
    startDestination: String,
) {
    // A scale whose connection succeeded opens the connected panel.
    LaunchedEffect(permissionStatus) {
        // Runs again only when permissionStatus changes. It looks through paired first, then
        // savedAddress, and takes the first device whose key maps to Connected. takeIf drops the
        // device when it is already connectedDevice, so the callback is not repeated. Example:
        // paired [A], saved [B], status {B: Connected}, connectedDevice null calls
        // onDeviceConnected(B). Once B is connectedDevice, the same map makes no call.
        paired.plus(savedAddress).firstOrNull { permissionStatus[it.connectionKey()] is DeviceConnectionResult.Connected }
            ?.takeIf { it.address != connectedDevice?.address }
            ?.let(onDeviceConnected)
    }
    // Both conditions are needed. With the list visible but no connected device, the NavHost shows
    // instead. The null check also lets connectedDevice.name be read directly.
    if (deviceListVisible && connectedDevice != null) {
        Page("Connected to ${connectedDevice.name}") {
            Text(bluetoothStatus)
            if (progress) CircularProgressIndicator()
            Button(onClick = onToggleScan) { Text(if (scanEnabled) "Start reading" else "Stop reading") }
            OutlinedButton(onClick = onDisconnect) { Text("Disconnect") }
            Button(onClick = onFinished) { Text("Done") }
        }
    } else {
        // startDestination picks the first page. Inside this file only the setup route is
        // navigated to by name. The other pages are reached through startDestination or through
        // navigation the caller makes on the same navController.
        NavHost(navController = navController, startDestination = startDestination) {
            composable("setup") {
                Page("Set up a weighing machine") {
                    Text("Turn the scale on, pair it in the phone's Bluetooth settings, then search for it.")
                    Button(onClick = onScanClick) { Text("Search for scales") }
                    TextButton(onClick = onReadArticleClick) { Text("How to set it up") }
                    // The heading appears only when there are saved scales. With an empty list the
                    // page shows just the instructions and its two buttons.
                    if (savedAddress.isNotEmpty()) Text("Saved scales", style = MaterialTheme.typography.titleMedium)
                    // The row tap and its Remove button call different callbacks. The tap hands
                    // over only the address, and the button hands over the whole device.
                    savedAddress.forEach { device ->
                        DeviceRow(device, permissionStatus[device.connectionKey()], { onAddressEntered(device.address) }) {
                            TextButton(onClick = { onSavedDeviceSelected(device) }) { Text("Remove") }
                        }
                    }
                }
            }
            // This page only shows progress. Stop calls onStopScan, and moving to another page is
            // left to the caller.
            composable("scanning") {
                Page("Searching for scales…") {
                    CircularProgressIndicator()
                    OutlinedButton(onClick = onStopScan) { Text("Stop") }
                }
            }
            composable("devices_list") {
                Page("Pick your scale") {
                    // Only paired devices are listed here. Each row looks up its status by
                    // connectionKey, so it shows connecting, connected, the failure reason, or its
                    // address when there is no entry.
                    paired.forEach { device ->
                        DeviceRow(device, permissionStatus[device.connectionKey()], { onDeviceSelected(device) }) {}
                    }
                    // This does not search by itself. It asks the caller to show the confirm
                    // dialog, and the return to setup happens in that dialog's confirm button.
                    OutlinedButton(onClick = onConfirmDialogDisplay) { Text("Search again") }
                }
            }
            composable("no_devices") {
                Page("No scale found") {
                    Text("Check that the scale is on and paired, then search again.")
                    Button(onClick = onScanClick) { Text("Search again") }
                    // Calls onRescan first and then pops back to setup while keeping setup itself
                    // (inclusive = false). If setup is not on the back stack, nothing is popped.
                    OutlinedButton(onClick = {
                        onRescan()
                        navController.popBackStack("setup", inclusive = false)
                    }) { Text("Back") }
                }
            }
            composable("user_configured") {
                Page("Weighing machine") {
                    Text(if (weighingEnabled) "Weights are read from the scale at the counter." else "The scale is turned off at the counter.")
                    // weighingEnabled picks both the text and the button. Turn off calls
                    // onContinue and Turn on calls onReconnect.
                    if (weighingEnabled) OutlinedButton(onClick = onContinue) { Text("Turn off") }
                    else Button(onClick = onReconnect) { Text("Turn on") }
                    // Pushes a new setup page on top of this one instead of popping back to an
                    // earlier one.
                    OutlinedButton(onClick = { navController.navigate("setup") }) { Text("Set up a scale") }
                    Button(onClick = onFinished) { Text("Done") }
                }
            }
        }
    }
    // Each dialog shows only from a flag passed in, so closing it depends on the caller clearing
    // that flag through the callbacks.
    if (showRationale) {
        AlertDialog(
            onDismissRequest = onDismissRationale,
            title = { Text("Bluetooth permission needed") },
            text = { Text("The app needs the Bluetooth and location permissions to find and connect to the scale.") },
            confirmButton = { TextButton(onClick = onGrantSettings) { Text("Open settings") } },
            dismissButton = { TextButton(onClick = onDismissRationale) { Text("Not now") } },
        )
    }
    // There is no dismiss button: tapping outside or back calls onConfirmDialogDismiss. Confirming
    // also calls it, then pops back to setup.
    if (showConfirmDialog) {
        AlertDialog(
            onDismissRequest = onConfirmDialogDismiss,
            title = { Text("Search again?") },
            text = { Text("The scales found so far are cleared.") },
            confirmButton = {
                TextButton(onClick = {
                    onConfirmDialogDismiss()
                    navController.popBackStack("setup", inclusive = false)
                }) { Text("Search again") }
            },
        )
    }
    // Needs both the flag and a selected device. The title reads selectedDevice.name, and Remove
    // calls onConfirmSelected, leaving the caller to act on whatever device it holds as
    // selectedDevice.
    if (showDeviceDialog && selectedDevice != null) {
        AlertDialog(
            onDismissRequest = onDismissDialog,
            title = { Text("Remove ${selectedDevice.name}?") },
            confirmButton = { TextButton(onClick = onConfirmSelected) { Text("Remove") } },
            dismissButton = { TextButton(onClick = onDismissDialog) { Text("Cancel") } },
        )
    }
}

/** The simple set-up: permissions, a search and the scales it finds. */
@Composable
fun WeighingMachineSetupScreen(
    viewModel: SimpleWeighingMachineViewModel,
    onRequestPermissions: (Array<String>) -> Unit,
    onClose: () -> Unit,
) {
    // Each collectAsState recomposes the page whenever its flow emits.
    val permission by viewModel.permissionFlow.collectAsState()
    val scanState by viewModel.scanStateFlow.collectAsState()
    val devices by viewModel.foundDevices.collectAsState()
    // Keyed on Unit, so checkPermissions runs once when the screen enters composition, not on each
    // recomposition.
    LaunchedEffect(Unit) { viewModel.checkPermissions() }
    Page("Set up a weighing machine") {
        // Any state other than GRANTED shows the request. The caller gets the permission list from
        // getRequiredPermissions and runs the request.
        if (permission != PermissionState.GRANTED) {
            Text("The app needs the Bluetooth permissions to find the scale.")
            Button(onClick = { onRequestPermissions(viewModel.getRequiredPermissions()) }) { Text("Allow Bluetooth") }
        } else {
            Text(
                when (scanState) {
                    ScanState2.IDLE -> "Search for your scale."
                    ScanState2.SCANNING -> "Searching…"
                    ScanState2.SUCCESS -> "Pick your scale."
                    ScanState2.NO_DEVICES_FOUND -> "No scale found."
                    ScanState2.FAILED -> "Bluetooth is off or not available."
                }
            )
            // While scanning, the only button is Stop. In every other state, FAILED and SUCCESS
            // included, Search calls restartScan.
            if (scanState == ScanState2.SCANNING) OutlinedButton(onClick = viewModel::stopScan) { Text("Stop") }
            else Button(onClick = viewModel::restartScan) { Text("Search") }
            // Rows get no status, so each row's second line is the device address. A tap connects
            // through the view model.
            devices.forEach { device -> DeviceRow(device, null, { viewModel.connectDevice(device) }) {} }
        }
        // Close sits outside the permission branch, so it shows whether or not the permission is
        // granted.
        OutlinedButton(onClick = onClose) { Text("Close") }
    }
}

/**
 * The page is a scrolling full-size column with its title and 12dp gaps. Because verticalScroll
 * comes before padding, the padding scrolls with the content.
 */
@Composable
private fun Page(title: String, content: @Composable () -> Unit) {
    Column(
        modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Text(title, style = MaterialTheme.typography.headlineSmall)
        content()
    }
}

@Composable
private fun DeviceRow(
    device: WeighingMachineDevice,
    status: DeviceConnectionResult?,
    onClick: () -> Unit,
    trailing: @Composable () -> Unit,
) {
    // clickable comes before padding, so the whole row, padding included, takes the tap.
    Row(modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(vertical = 8.dp)) {
        // weight(1f) gives the texts the width that is left, and the trailing content keeps its
        // own size at the end of the row.
        Column(modifier = Modifier.weight(1f)) {
            Text(device.name, style = MaterialTheme.typography.bodyLarge)
            Text(
                when (status) {
                    DeviceConnectionResult.Connecting -> "Connecting…"
                    DeviceConnectionResult.Connected -> "Connected"
                    is DeviceConnectionResult.Failed -> "Could not connect: ${status.reason}"
                    null -> device.address
                },
                style = MaterialTheme.typography.bodySmall,
            )
        }
        trailing()
    }
}
