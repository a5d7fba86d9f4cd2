/*
 * Holds one global tax percentage as a double, stored as given with no range check or conversion
 * here.
 */
package com.eldevio.pos.common.model.storefront;

import com.google.firebase.firestore.IgnoreExtraProperties;

@IgnoreExtraProperties
public class PricingConfig {
    public double getGlobalTaxPercentage() {
        return globalTaxPercentage;
    }

    public void setGlobalTaxPercentage(double globalTaxPercentage) {
        this.globalTaxPercentage = globalTaxPercentage;
    }

    double globalTaxPercentage;
}
