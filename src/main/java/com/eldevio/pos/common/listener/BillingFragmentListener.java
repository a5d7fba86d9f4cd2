/*
 * Callback contract for billing events: product search, discount and print toggles, sale
 * additions, customer choice or entry, checkout, clearing and finishing. onBillGenerated passes
 * the bill id together with flags for printing, email, SMS and loading the receipt.
 */
package com.eldevio.pos.common.listener;

import com.eldevio.pos.common.model.Sale;

public interface BillingFragmentListener {
    void onProductSearched(String query);
    void onDiscountToggled(boolean enabled);
    void onCheckoutRequested();
    void onPrintToggled(boolean enabled);
    void onBillingCleared();
    void onSaleAdded(Sale sale);
    void onCustomerSelected(String customerId);
    void onCustomerDetailsEntered(String customerName, String customerNumber, String customerEmail, String customerPhoneCode, String customerAddress);
    void onBillingFinished();
    void onBillGenerated(String billingId, boolean print, boolean email, boolean sms, boolean loadReceipt);
}
