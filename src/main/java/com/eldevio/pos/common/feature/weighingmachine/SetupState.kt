package com.eldevio.pos.common.feature.weighingmachine

/**
 * The next step of the weighing-machine set-up: ask for the Bluetooth permissions, explain why they
 * are needed, turn Bluetooth on, or scan for the scale.
 */
sealed class SetupState {
    object PermissionNeeded : SetupState()
    object RationaleNeeded : SetupState()
    object BluetoothOffState : SetupState()
    object ScanRequested : SetupState()
}
