/*
 * Firestore-mapped locale settings: a currency sign, a default locale string, a price format
 * string and fractionDigits. No formatting happens here; callers apply these values themselves.
 */
package com.eldevio.pos.common.model.storefront;

import com.google.firebase.firestore.IgnoreExtraProperties;

@IgnoreExtraProperties
public class LocaleConfig {
    String currencySign;
    String defaultLocale;
    /**
     * Held as a double even though it counts digits, so a caller needing an int count has to
     * convert it.
     */
    double fractionDigits;
    String priceFormat;

    public String getCurrencySign() {
        return currencySign;
    }

    public String getDefaultLocale() {
        return defaultLocale;
    }

    public double getFractionDigits() {
        return fractionDigits;
    }

    public String getPriceFormat() {
        return priceFormat;
    }

    public void setCurrencySign(String currencySign) {
        this.currencySign = currencySign;

    }

    public void setDefaultLocale(String defaultLocale) {
        this.defaultLocale = defaultLocale;
    }

    public void setFractionDigits(double fractionDigits) {
        this.fractionDigits = fractionDigits;
    }

    public void setPriceFormat(String priceFormat) {
        this.priceFormat = priceFormat;
    }
}
