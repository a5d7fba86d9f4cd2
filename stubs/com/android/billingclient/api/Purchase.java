// Stand-in for Play Billing's Purchase. This store makes no purchase, so the lists it reports are
// empty and no purchase exists; the members are the ones the app reads of a purchase.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public abstract class Purchase {

    public abstract ArrayList<String> getSkus();

    public abstract String getPurchaseToken();

    public abstract int getPurchaseState();

    public abstract boolean isAcknowledged();

    public abstract AccountIdentifiers getAccountIdentifiers();

    public @interface PurchaseState {
        int PURCHASED = 1;
    }

    public static class PurchasesResult {
        private final List<Purchase> purchasesList;

        PurchasesResult(List<Purchase> purchasesList) {
            this.purchasesList = purchasesList;
        }

        public List<Purchase> getPurchasesList() {
            return purchasesList;
        }
    }
}
