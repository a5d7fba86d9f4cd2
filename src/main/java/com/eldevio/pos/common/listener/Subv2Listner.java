/*
 * Callback contract for a subscription screen: payment success, restore, raw billing results,
 * visibility changes, closing and plans being shown.
 */
package com.eldevio.pos.common.listener;

import com.android.billingclient.api.BillingResult;

public interface Subv2Listner {

   void onPaymentSuccess();

    void onRestorePurchases();

    void onPurchaseResult(BillingResult billingResult);

    void hide(int visibility);

    void close();

    void onPlansShown();
}
