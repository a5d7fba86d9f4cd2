package com.eldevio.pos.common.helper

import com.eldevio.pos.common.singleton.StateValue
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

class NumHelper {
    companion object {
        /**
         * An exp of zero or less returns 1. The result overflows Long silently from 10^19 upward.
         */
        private fun pow(base: Long, exp: Int): Long {
            var result = 1L
            (1..exp).map { result *= base }
            return result
        }
        /**
         * Rounds value to precisionPlaces decimal places. "down" truncates toward zero,
         * "standard" rounds half away from zero, any other mode adds 0.5 before truncating.
         */
        @JvmStatic
        fun roundToPrecision(mode: String, precisionPlaces: Int, value: Double): Double {

            // Example with 0 places and 2.5: "standard" gives 3, and -2.5 gives -3. The fallback
            // mode gives -2 for -2.5. "down" gives -2 for -2.7.
            val factor: Long = pow(10, precisionPlaces)
            val temp: Long = if (mode == "standard") {
                (value * factor + 0.5 * if (value > 0) 1 else -1).toLong()
            } else if (mode == "down") {
                (value * factor).toLong()
            } else {
                (value * factor + 0.5).toLong()
            }
            return temp / factor.toDouble()
        }


        /**
         *  Standard rounding divides and fetches integer, it will round just below to just before it
         *  and just above to just after it
         */
        @JvmStatic
        fun roundToStep(roundingMode: String, stepSize: Double, value: Double): Double {
            val factor: Double
            val temp: Long

            // The "standard" branch rounds half away from zero, the fallback branch adds 0.5 before
            // truncating. Example with step 0.25: 1.3 gives 1.25 and 1.4 gives 1.5.
            if (roundingMode == "standard") {
                factor = value / stepSize + 0.5 * if (value > 0) 1 else -1
                temp = factor.toLong()
            } else if (roundingMode == "down") {
                factor = value / stepSize
                temp = factor.toLong()
            } else {
                factor = value / stepSize + 0.5
                temp = factor.toLong()
            }

            return temp * stepSize
        }

        fun toDefaultPrecision(value: Double): String {
            // Locale.US keeps "." as the decimal separator. A precision outside 0 to 3 uses the
            // two-place pattern but still rounds at the configured precision.
            val pattern = when (StateValue.priceDecimalPrecision) {
                0 -> "0"
                1 -> "0.0"
                2 -> "0.00"
                3 -> "0.000"
                else -> "0.00"
            }

            val formatter =  DecimalFormat(pattern, DecimalFormatSymbols(Locale.US))
            return formatter.format(roundToPrecision("standard", StateValue.priceDecimalPrecision, value))
        }

        fun toDefaultPrecision(value: Double, hideFractionalPart: Boolean): String {
            if (hideFractionalPart) {
                // "#" drops trailing zeros. At precision 2, 12.50 prints as "12.5" and 12.00
                // prints as "12".
                val pattern = when (StateValue.priceDecimalPrecision) {
                    0 -> "0"
                    1 -> "0.#"
                    2 -> "0.##"
                    3 -> "0.###"
                    else -> "0.##"
                }

                val formatter =  DecimalFormat(pattern, DecimalFormatSymbols(Locale.US))
                return formatter.format(roundToPrecision("standard", StateValue.priceDecimalPrecision, value))
            }
            else {
                return toDefaultPrecision(value)
            }
        }

    }
}
