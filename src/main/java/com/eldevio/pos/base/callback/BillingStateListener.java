package com.eldevio.pos.base.callback;

import com.android.billingclient.api.g_2;

/**
 * Subscription state changes plus purchase updates and a close signal.
 */
public interface BillingStateListener {
    void onSubscribed();

    void onUnsubscribed();

    void onPurchaseUpdated(g_2 purchase);

    void close();
}
