/*
 * Holds rounding and precision settings. updateSubTotals passes roundingMode and
 * priceDecimalPrecision to RoundupUtils.round for every value it rounds.
 */
package com.eldevio.pos.core.models

class SaleSettings{

    var roundingEnabled: Boolean = false
    var roundingAlways: Boolean = false
    var roundingOnCash: Boolean = false
    var roundingMode: String = "standard"
    var priceDecimalPrecision: Int = 2

    var roundingStepSize: Double = 1.0

    var itemLevelRoundOff: Boolean = false

    var itemLevelRoundoffStepSize: Double = 0.0001
}
