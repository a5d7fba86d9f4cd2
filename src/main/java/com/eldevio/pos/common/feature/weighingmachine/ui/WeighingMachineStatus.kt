package com.eldevio.pos.common.feature.weighingmachine.ui

/**
 * What the sales screens show about the weighing machine.
 */
enum class WeighingMachineStatus {
    DISCONNECTED,
    CONNECTED,
}
