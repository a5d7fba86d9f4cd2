package com.eldevio.pos.localizer.util

/**
 * FormatOptions under the name the money formatting callers give it.
 */
typealias MoneyFormatOptions = FormatOptions
