/*
 * Holds one record for Firestore mapping, with a plain getter and setter for each field. No method
 * derives or checks one field from another, so amount and delta, or the three boolean flags, can
 * hold any combination of values.
 */
package com.eldevio.pos.common.model;

import com.google.firebase.Timestamp;

/**
 * Unlike DueT, this class carries no @IgnoreExtraProperties annotation and uses full-word field names.
 */
public class DueTV3 {
    /**
     * Several fields share one declaration per type. They are package-private, so Firestore
     * reaches each one only through its own getter and setter, and a field added here needs both
     * to be mapped.
     */
    String id, businessId, cashierEmail, cashierId, cashierName, mode, receiptId, billNumber;
    /**
     * Primitive booleans default to false, so a record missing deleted, initialDue or updated
     * reads as false.
     */
    boolean deleted, initialDue, updated;
    /**
     * Primitive doubles: a missing amount or delta reads as 0.0, not null, unlike the boxed delta
     * in DueDelta.
     */
    double amount, delta;
    Timestamp uAt, cAt;

    public double getAmount() {
        return amount;
    }

    public String getBillNumber() {
        return billNumber;
    }

    public String getBusinessId() {
        return businessId;
    }

    public String getCashierEmail() {
        return cashierEmail;
    }

    public String getCashierId() {
        return cashierId;
    }

    public String getCashierName() {
        return cashierName;
    }

    public boolean getDeleted() {
        return deleted;
    }

    public double getDelta() {
        return delta;
    }

    public String getId() {
        return id;
    }

    public boolean getInitialDue() {
        return initialDue;
    }

    public String getMode() {
        return mode;
    }

    public String getReceiptId() {
        return receiptId;
    }

    public boolean getUpdated() {
        return updated;
    }

    public Timestamp getcAt() {
        return cAt;
    }

    public Timestamp getuAt() {
        return uAt;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setBillNumber(String billNumber) {
        this.billNumber = billNumber;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public void setCashierEmail(String cashierEmail) {
        this.cashierEmail = cashierEmail;
    }

    public void setCashierId(String cashierId) {
        this.cashierId = cashierId;
    }

    public void setCashierName(String cashierName) {
        this.cashierName = cashierName;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public void setDelta(double delta) {
        this.delta = delta;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInitialDue(boolean initialDue) {
        this.initialDue = initialDue;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setReceiptId(String receiptId) {
        this.receiptId = receiptId;
    }

    public void setUpdated(boolean updated) {
        this.updated = updated;
    }

    public void setcAt(Timestamp cAt) {
        this.cAt = cAt;
    }

    public void setuAt(Timestamp uAt) {
        this.uAt = uAt;
    }
}
