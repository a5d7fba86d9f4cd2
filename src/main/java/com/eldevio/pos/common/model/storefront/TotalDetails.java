/*
 * One labelled line of an order's totals: a code, an amount, a percentage flag and a percent
 * amount; Order finds entries by matching the code.
 */
package com.eldevio.pos.common.model.storefront;

import com.google.firebase.firestore.IgnoreExtraProperties;
import com.google.firebase.firestore.PropertyName;

@IgnoreExtraProperties
public class TotalDetails {
    double amount;
    String code;
    boolean isPercentage;
    double percentAmount;

    public TotalDetails() {
    }

    public double getAmount() {
        return amount;
    }

    public String getCode() {
        return code;
    }

    public boolean getIsPercentage() {
        return isPercentage;
    }

    public double getPercentAmount() {
        return percentAmount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setPercentAmount(double percentAmount) {
        this.percentAmount = percentAmount;
    }

    /**
     * The setter's name would map to "percentage", so the annotation binds it to the
     * "isPercentage" key that getIsPercentage also maps to.
     */
    @PropertyName("isPercentage")
    public void setPercentage(boolean percentage) {
        isPercentage = percentage;
    }
}
