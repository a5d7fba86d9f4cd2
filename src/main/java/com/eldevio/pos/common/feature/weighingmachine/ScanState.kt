package com.eldevio.pos.common.feature.weighingmachine

/** Where a search for nearby scales stands. */
sealed class ScanState {
    object Idle : ScanState()
    object Scanning : ScanState()
    object DevicesFound : ScanState()
    object NoDevicesFound : ScanState()
    object ScanFailed : ScanState()
}

/** The scan as the simple set-up screen shows it. */
enum class ScanState2 { IDLE, SCANNING, SUCCESS, NO_DEVICES_FOUND, FAILED }

/** Whether the Bluetooth permissions the scan needs are granted. */
enum class PermissionState { NOT_GRANTED, GRANTED, DENIED }

/** The outcome of connecting to one scale. */
sealed class DeviceConnectionResult {
    object Connecting : DeviceConnectionResult()
    object Connected : DeviceConnectionResult()
    data class Failed(val reason: String) : DeviceConnectionResult()
}
