// Stand-in for Play Billing's SkuDetails: a product the app asked for. Its price is set in the
// store, which is not here, so it reads 0.
package com.android.billingclient.api;

public class SkuDetails {

    private final String sku;

    SkuDetails(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }

    public long getPriceAmountMicros() {
        return 0;
    }
}
