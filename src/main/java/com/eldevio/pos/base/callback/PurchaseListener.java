package com.eldevio.pos.base.callback;

import com.android.billingclient.api.BillingFlowParams;

/**
 * onPurchase hands over the purchase flow; close ends the flow.
 */
public interface PurchaseListener {
    void onPurchase(BillingFlowParams purchase);
    void close();
}
