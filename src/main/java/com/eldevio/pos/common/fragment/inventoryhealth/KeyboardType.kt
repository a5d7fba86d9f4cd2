package com.eldevio.pos.common.fragment.inventoryhealth

/**
 * What a tracker card's value is typed as, which picks the keypad and how keys are read.
 */
enum class KeyboardType {
    NUMBER,
    CURRENCY,
    FRACTIONAL,
    ALPHA_NUMERIC,
}
