package com.eldevio.pos.base.callback;

import com.android.billingclient.api.g_2;

/**
 * onPurchase hands over the purchase object; close ends the flow.
 */
public interface PurchaseListener {
    void onPurchase(g_2 purchase);
    void close();
}
