package com.eldevio.pos.localizer.util

/**
 * How LocaleUtil writes an amount: showCurrency groups the digits and gives the currency's
 * decimal places, showSymbol puts the currency symbol in front, and forceDecimals keeps the
 * decimal places of a whole amount ("12.00" rather than "12").
 */
class FormatOptions @JvmOverloads constructor(
    var showCurrency: Boolean = true,
    var showSymbol: Boolean = true,
    var forceDecimals: Boolean = true,
) {
    companion object {
        @JvmStatic
        fun defaultOptions(): FormatOptions = FormatOptions()

        fun default(): FormatOptions = FormatOptions()
    }
}
