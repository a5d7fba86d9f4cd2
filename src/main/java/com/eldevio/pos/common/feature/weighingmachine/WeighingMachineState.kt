package com.eldevio.pos.common.feature.weighingmachine

/**
 * The link to the active weighing machine: READING once weights arrive over it.
 */
enum class WeighingMachineState {
    DISCONNECTED,
    CONNECTING,
    CONNECTED,
    READING,
}
