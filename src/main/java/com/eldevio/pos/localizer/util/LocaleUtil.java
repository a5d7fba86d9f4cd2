package com.eldevio.pos.localizer.util;

import android.content.Context;

import com.eldevio.pos.common.helper.Common;
import com.eldevio.pos.common.helper.LocalSave;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Currency;
import java.util.Locale;

import javax.inject.Inject;

import dagger.hilt.android.qualifiers.ApplicationContext;

/**
 * Writes amounts, percentages and quantities the way the business's settings ask: the number
 * system chosen in the settings (grouping), the decimal places of the business's currency and
 * its symbol. Digits and marks are Common's numeric symbols, so the text is the same on every
 * device unless a quantity's options ask for the device's own.
 */
public class LocaleUtil {

    private static final int DEFAULT_PRECISION = 2;

    private final Context context;

    @Inject
    public LocaleUtil(@ApplicationContext Context context) {
        this.context = context;
    }

    /**
     * Language and country of the settings as a language tag, such as "en-IN".
     */
    public String getLocaleCode() {
        String language = LocalSave.getLangCode(context);
        String country = LocalSave.getCountryCode(context);
        if (language == null || language.isEmpty()) language = "en";
        if (country == null || country.isEmpty()) return language;
        return language + "-" + country.toUpperCase(Locale.ROOT);
    }

    /**
     * Decimal places of the business's currency (2 for INR, 0 for JPY); 2 for an unknown code.
     */
    public int precisionPlaces() {
        try {
            int digits = Currency.getInstance(LocalSave.getcurrencyCode(context)).getDefaultFractionDigits();
            return digits >= 0 ? digits : DEFAULT_PRECISION;
        } catch (Exception e) {
            return DEFAULT_PRECISION;
        }
    }

    public String format(double value, FormatOptions options) {
        return formatCurrency(value, options);
    }

    public String formatCurrency(double value, FormatOptions options) {
        if (options == null) options = FormatOptions.defaultOptions();
        int precision = precisionPlaces();
        StringBuilder pattern = new StringBuilder(options.getShowCurrency() ? groupedPattern() : "0");
        if (precision > 0) {
            pattern.append('.');
            for (int i = 0; i < precision; i++) pattern.append(options.getForceDecimals() ? '0' : '#');
        }
        String text = new DecimalFormat(pattern.toString(), Common.getDecimalFormatSymbols()).format(value);
        return options.getShowSymbol() ? LocalSave.getcurrency(context) + text : text;
    }

    public String formatCurrency(double value) {
        return formatCurrency(value, FormatOptions.defaultOptions());
    }

    public String formatMoney(double value, FormatOptions options) {
        return formatCurrency(value, options);
    }

    public String formatMoney(double value) {
        return formatCurrency(value, FormatOptions.defaultOptions());
    }

    /**
     * An amount without the currency symbol, with the currency's decimal places.
     */
    public String formatAmount(double value) {
        return formatCurrency(value, new FormatOptions(true, false));
    }

    /**
     * A rate such as a tax or discount percentage, with up to two decimals; trimZeros drops
     * decimals that are zero ("5" rather than "5.00").
     */
    public String formatDecimal(double value, boolean trimZeros) {
        return new DecimalFormat(trimZeros ? "0.##" : "0.00", Common.getDecimalFormatSymbols()).format(value);
    }

    public String formatPercent(double value, boolean trimZeros) {
        return formatDecimal(value, trimZeros);
    }

    /**
     * A plain number in the settings' number system, with up to two decimals. Null gives "".
     */
    public String formatNumber(Number value) {
        if (value == null) return "";
        return new DecimalFormat(groupedPattern() + ".##", Common.getDecimalFormatSymbols()).format(value.doubleValue());
    }

    public String formatQuantity(double value, QuantityFormatOptions options) {
        if (options == null) options = QuantityFormatOptions.Default;
        String pattern = !options.getShowDecimals() ? "0" : options.getShowMultipleOf() ? "0.###" : "0.000";
        DecimalFormatSymbols symbols = options.getUseSystemSettings()
                ? DecimalFormatSymbols.getInstance(Locale.getDefault())
                : Common.getDecimalFormatSymbols();
        return new DecimalFormat(pattern, symbols).format(value);
    }

    public String formatQuantity(double value) {
        return formatQuantity(value, QuantityFormatOptions.Default);
    }

    public String formatQuantity(double value, boolean showMultipleOf) {
        return formatQuantity(value, new QuantityFormatOptions(showMultipleOf));
    }

    /**
     * The integer part of the settings' number system ("##,##,##0" of "##,##,##0.##").
     */
    private String groupedPattern() {
        String system = LocalSave.getNumberSystem(context);
        if (system == null || system.isEmpty()) return "#,##0";
        int dot = system.indexOf('.');
        return dot >= 0 ? system.substring(0, dot) : system;
    }
}
