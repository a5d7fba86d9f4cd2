package com.eldevio.pos.localizer.util

/**
 * How LocaleUtil writes a quantity. A quantity that counts whole units (showMultipleOf) takes only
 * the decimals it needs ("2", "1.5"); a measured one is written with three ("1.500").
 * showDecimals false rounds to a whole number. useSystemSettings writes the digits and the
 * decimal mark of the device's own locale.
 */
class QuantityFormatOptions @JvmOverloads constructor(
    var showMultipleOf: Boolean = true,
    var showDecimals: Boolean = true,
    var useSystemSettings: Boolean = false,
) {
    /**
     * A copy of these options that follows the device's locale.
     */
    fun honoringSystemSettings(): QuantityFormatOptions =
        QuantityFormatOptions(showMultipleOf, showDecimals, true)

    companion object {
        @JvmField
        val Default = QuantityFormatOptions()
    }
}
