package com.eldevio.pos.core.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Rounds sale amounts to the business's money precision with the sale settings' rounding mode.
 */
public final class RoundupUtils {

    private RoundupUtils() {
    }

    /**
     * "down" drops the digits past the precision; "standard", and any other mode, rounds half up.
     */
    public static double round(String mode, int precision, double value) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return value;
        }
        RoundingMode roundingMode = "down".equals(mode) ? RoundingMode.DOWN : RoundingMode.HALF_UP;
        return BigDecimal.valueOf(value).setScale(Math.max(precision, 0), roundingMode).doubleValue();
    }
}
