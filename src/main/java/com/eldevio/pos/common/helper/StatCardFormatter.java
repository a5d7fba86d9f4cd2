/*
 * Formats amounts as currency strings for stat cards, using the currency prefix and number-system
 * pattern stored in LocalSave. getOptionalDecimalFormat turns fixed decimal places into optional
 * ones, and formatCurrency applies that pattern and can strip the minus sign. The other public
 * methods only decide whether to strip it.
 */
package com.eldevio.pos.common.helper;

import android.content.Context;

import java.text.DecimalFormat;

public final class StatCardFormatter {

    private StatCardFormatter() {
        // Throwing here also blocks construction through reflection.
        throw new AssertionError("StatCardFormatter should not be instantiated");
    }

    public static String formatCurrency(Context context, double value) {
        return formatCurrency(context, value, false);
    }

    /**
     * A negative balance has its minus sign removed, so -50 displays as the currency prefix
     * followed by "50".
     */
    public static String formatBalance(Context context, double value) {
        boolean isNegative = value < 0;
        return formatCurrency(context, value, isNegative);
    }

    public static String formatIncome(Context context, double value) {
        return formatCurrency(context, value, false);
    }

    public static String formatExpense(Context context, double value) {
        return formatCurrency(context, value, true);
    }

    /**
     * Example: "#,##0.00" becomes "#,##0.##", so 12.5 prints "12.5" and 12 prints "12" rather than
     * "12.00". A null or empty stored pattern falls back to the grouped default, and a pattern
     * without '.' is returned unchanged.
     */
    public static String getOptionalDecimalFormat(Context context) {
        String baseFormat = LocalSave.getNumberSystem(context);
        if (baseFormat == null || baseFormat.isEmpty()) {
            return "##,##,##0.##";
        }

        int decimalPointIndex = baseFormat.indexOf('.');
        if (decimalPointIndex == -1) {
            return baseFormat;
        }

        String wholePart = baseFormat.substring(0, decimalPointIndex + 1);
        String decimalPart = baseFormat.substring(decimalPointIndex + 1);
        String optionalDecimal = decimalPart.replace('0', '#');

        return wholePart + optionalDecimal;
    }

    /**
     * DecimalFormat uses the default locale's symbols here. The replace removes every '-', e.g.
     * -1234.5 with "#,##0.##" gives the currency followed by "1,234.5".
     */
    public static String formatCurrency(Context context, double value, boolean forceNegative) {
        String currency = LocalSave.getcurrency(context);
        DecimalFormat decimalFormat = new DecimalFormat(getOptionalDecimalFormat(context));
        String formattedValue = decimalFormat.format(value);
        if (forceNegative) {
            formattedValue = formattedValue.replace("-", "");
        }
        return currency + formattedValue;
    }
}
