/*
 * Firestore-mapped pair of numbers for a delivery charge: an amount and a threshold named
 * disableWhenTotalAbove. No logic here applies either one, and both default to 0.0.
 */
package com.eldevio.pos.common.model.storefront;

import com.google.firebase.firestore.IgnoreExtraProperties;

@IgnoreExtraProperties
public class DeliveryCharge {
    double amount;
    double disableWhenTotalAbove;

    public double getAmount() {
        return amount;
    }

    public double getDisableWhenTotalAbove() {
        return disableWhenTotalAbove;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setDisableWhenTotalAbove(double disableWhenTotalAbove) {
        this.disableWhenTotalAbove = disableWhenTotalAbove;
    }
}
