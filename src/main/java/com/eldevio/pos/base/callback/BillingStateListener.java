/*
 * Callbacks for subscription changes, purchase flow updates and closing the billing flow.
 */
package com.eldevio.pos.base.callback;

import com.android.billingclient.api.BillingFlowParams;

public interface BillingStateListener {
    void onSubscribed();

    void onUnsubscribed();

    void onPurchaseUpdated(BillingFlowParams purchase);

    void close();
}
