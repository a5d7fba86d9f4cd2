package com.eldevio.pos.common.helper

class PriceHelper {
    companion object {

        @JvmStatic
        fun roundToPrecision(
            mode: String,
            precisionPlaces: Int,
            value: Double
        ): Double {
            // exp of 0 or less gives coefficient 1, which rounds to whole numbers. Above 18 places
            // the Long overflows.
            val coefficient = pow(10L, precisionPlaces)
            // toLong truncates toward zero, so standard rounds half away from zero: 1.125 at 2
            // places gives 113, which is 1.13, and -1.125 gives -1.13. down truncates: -1.129
            // gives -1.12.
            val roundedUnitPrice = if (mode == "standard") {
                ((value * coefficient + if (value > 0) 0.5 else -0.5).toLong()) / coefficient.toDouble()
            } else if (mode == "down") {
                ((value * coefficient).toLong()) / coefficient.toDouble()
            } else {
                ((value * coefficient + 0.5).toLong()) / coefficient.toDouble()
            }
            return roundedUnitPrice
        }

        // roundingMode is "standard", "down" or any other value (adds 0.5 before truncating)

        @JvmStatic
        fun roundToStep(
            roundingMode: String,
            stepSize: Double,
            value: Double
        ): Double {
            // standard rounds half away from zero, other modes add 0.5 before truncating. Step 0.25
            // and value 1.13 give 4.52 plus 0.5, truncated to 5, which is 1.25. down gives 4, which
            // is 1.0. A step of 0 returns 0.0.
            val roundedUnitPrice = if (roundingMode == "standard") {
                ((value /stepSize + if (value > 0) 0.5 else -0.5).toLong()) * stepSize
            } else if (roundingMode == "down") {
                ((value/stepSize).toLong()) * stepSize
            } else {
                ((value/stepSize + 0.5).toLong()) * stepSize
            }
            return roundedUnitPrice
        }

        private fun pow(base: Long, exp: Int): Long {
            var result: Long = 1
            for (i in 1..exp) result *= base
            return result
        }

    }



}
