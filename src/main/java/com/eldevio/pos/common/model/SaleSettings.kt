/*
 * Rounding and price-precision options; rounding starts disabled, with default steps 1.0 and
 * 0.0001 at item level.
 */
package com.eldevio.pos.common.model

class SaleSettings {
    var roundingEnabled: Boolean = false
    var roundingAlways: Boolean = false
    var roundingOnCash: Boolean = false
    var itemLevelRoundOff: Boolean = false
    var itemLevelRoundoffStepSize: Double = 0.0001
    var roundingStepSize: Double = 1.0
    var priceDecimalPrecision: Int = 2
    var roundingMode: String = "standard"
}
