/*
 * Wraps an Order with storefront order metadata: ids, bill, modes, payment provider and payment
 * status, order status, a stored total and three Firestore Timestamps. Every value is set and read
 * directly through accessors; nothing here computes or validates them. The no-argument constructor
 * leaves all references null and totalAmount at 0 for Firestore to fill.
 */
package com.eldevio.pos.common.model.storefront;

import com.google.firebase.firestore.IgnoreExtraProperties;
import com.google.firebase.Timestamp;

@IgnoreExtraProperties
public class SfOrder {
    String id;
    String sfId;
    String bill;
    String deliveryMode;
    String mode;
    Order order;
    String paymentProviderId;
    String paymentProviderType;
    String paymentProviderName;
    String status;
    String paymentStatus;
    /**
     * Kept separately from the totals inside order; nothing here keeps it equal to
     * order.getGrandTotal().
     */
    double totalAmount;
    /**
     * Firestore Timestamp values, mapped through getaAt, getcAt and getuAt style accessors whose
     * lowercase-after-get spelling matches the field names.
     */
    Timestamp aAt;
    Timestamp cAt;
    Timestamp uAt;

    /**
     * Public field with no getter or setter, read and written directly by callers.
     */
    public boolean isExpand;

    public SfOrder() {
    }

    public String getBill() {
        return bill;
    }

    public String getDeliveryMode() {
        return deliveryMode;
    }

    public String getId() {
        return id;
    }

    public String getMode() {
        return mode;
    }

    /**
     * Returns null on an instance built with the no-argument constructor until setOrder or a
     * deserializer fills it.
     */
    public Order getOrder() {
        return order;
    }

    public String getPaymentProviderId() {
        return paymentProviderId;
    }

    public String getPaymentProviderType() {
        return paymentProviderType;
    }

    public String getPaymentProviderName() {
        return paymentProviderName;
    }

    public void setPaymentProviderName(String paymentProviderName) {
        this.paymentProviderName = paymentProviderName;
    }

    public String getPaymentStatus() {
        return paymentStatus;
    }

    /**
     * sfId is a separate value from id; neither is derived from the other here.
     */
    public String getSfId() {
        return sfId;
    }

    public String getStatus() {
        return status;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public Timestamp getaAt() {
        return aAt;
    }

    public Timestamp getcAt() {
        return cAt;
    }

    public Timestamp getuAt() {
        return uAt;
    }

    public void setBill(String bill) {
        this.bill = bill;
    }

    public void setDeliveryMode(String deliveryMode) {
        this.deliveryMode = deliveryMode;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setOrder(Order order) {
        this.order = order;
    }

    public void setPaymentProviderId(String paymentProviderId) {
        this.paymentProviderId = paymentProviderId;
    }

    public void setPaymentProviderType(String paymentProviderType) {
        this.paymentProviderType = paymentProviderType;
    }

    public void setPaymentStatus(String paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public void setSfId(String sfId) {
        this.sfId = sfId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setaAt(Timestamp aAt) {
        this.aAt = aAt;
    }

    public void setcAt(Timestamp cAt) {
        this.cAt = cAt;
    }

    public void setuAt(Timestamp uAt) {
        this.uAt = uAt;
    }
}
