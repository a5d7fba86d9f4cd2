// Stand-in for Play Billing's Purchase. This store makes no purchase, so the lists it reports are
// empty; the members are the ones the app reads of a purchase.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public class Purchase {

    private final ArrayList<String> skus;
    private final String purchaseToken;
    private final String obfuscatedAccountId;

    Purchase(String sku, String purchaseToken, String obfuscatedAccountId) {
        this.skus = new ArrayList<>();
        this.skus.add(sku);
        this.purchaseToken = purchaseToken;
        this.obfuscatedAccountId = obfuscatedAccountId;
    }

    public ArrayList<String> getSkus() {
        return skus;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public int getPurchaseState() {
        return PurchaseState.PURCHASED;
    }

    public boolean isAcknowledged() {
        return false;
    }

    public AccountIdentifiers getAccountIdentifiers() {
        return obfuscatedAccountId == null ? null : new AccountIdentifiers(obfuscatedAccountId);
    }

    public @interface PurchaseState {
        int UNSPECIFIED_STATE = 0;
        int PURCHASED = 1;
        int PENDING = 2;
    }

    public static class PurchasesResult {
        private final List<Purchase> purchasesList;

        public PurchasesResult(BillingResult billingResult, List<Purchase> purchasesList) {
            this.purchasesList = purchasesList;
        }

        public List<Purchase> getPurchasesList() {
            return purchasesList;
        }
    }
}
