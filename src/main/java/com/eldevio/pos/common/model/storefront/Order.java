/*
 * Carries an order's cart, fulfilment details and a list of labelled totals, and reads money
 * figures out of that list by code. The discount and tax getters sum every entry whose lowercased
 * code contains a keyword, while the grand total and subtotal getters return the first entry whose
 * code matches exactly, ignoring case. Each of these returns 0 when totals is null or nothing
 * matches; getProfit instead sums cost prices over the cart.
 */
package com.eldevio.pos.common.model.storefront;

import com.google.firebase.firestore.IgnoreExtraProperties;

import java.util.List;

@IgnoreExtraProperties
public class Order {

    Appointment appointment   ;
    List<CartItems> cart;
    DeliverySlot deliverySlot   ;
    DineInDetails dineInDetails   ;
    PersonalDetails personalDetails   ;
    PickupDetails pickupDetails   ;
    ShippingDetails shippingDetails;
    List<TotalDetails> totals   ;
    String type;

    public Order() {
    }

    public Appointment getAppointment() {
        return appointment;
    }

    public List<CartItems> getCart() {
        return cart;
    }

    public DeliverySlot getDeliverySlot() {
        return deliverySlot;
    }

    public DineInDetails getDineInDetails() {
        return dineInDetails;
    }

    /**
     * Adds up the amount of each entry whose code contains "discount" in any case, e.g. "discount"
     * 5.0 and "COUPON_DISCOUNT" 2.0 give 7.0; an entry with a null code throws
     * NullPointerException.
     */
    public double getGrandDiscount(){
        double disc = 0;
        if(totals !=null) {
            for (TotalDetails item : totals) {
                if (item.getCode().toLowerCase().contains("discount")) {
                    disc = disc + item.getAmount();
                }
            }
        }
        return disc;
    }

    /**
     * Same summing rule keyed on "tax", so any code with "tax" anywhere in it counts.
     */
    public double getGrandTax(){
        double tax = 0;
        if(totals !=null) {
            for (TotalDetails item : totals) {
                if (item.getCode().toLowerCase().contains("tax")) {
                    tax = tax + item.getAmount();
                }
            }
        }
        return tax;
    }

    /**
     * Stops at the first "grand_total" entry, so later entries with that code are ignored.
     */
    public double getGrandTotal() {
       if(totals !=null) {
           for (TotalDetails item : totals) {
               if (item.getCode().equalsIgnoreCase("grand_total")) {
                   return item.getAmount();
               }
           }
       }
        return 0;
    }

    public PersonalDetails getPersonalDetails() {
        return personalDetails;
    }

    public PickupDetails getPickupDetails() {
        return pickupDetails;
    }

    /**
     * Sums getCostPrice over every cart item; an empty cart gives 0 and a null cart throws
     * NullPointerException.
     */
    public double getProfit() {
        double sum = 0;
        for(CartItems dish : cart)
            sum += dish.getCostPrice();
        return sum;
    }

    public ShippingDetails getShippingDetails() {
        return shippingDetails;
    }

    /**
     * Like getGrandTotal but matched on the "subtotal" code.
     */
    public double getSubTotal() {
        if(totals !=null) {
            for (TotalDetails item : totals) {
                if (item.getCode().equalsIgnoreCase("subtotal")) {
                    return item.getAmount();
                }
            }
        }
        return 0;
    }

    public List<TotalDetails> getTotals() {
        return totals;
    }

    public String getType() {
        return type;
    }

    public void setAppointment(Appointment appointment) {
        this.appointment = appointment;
    }

    public void setCart(List<CartItems> cart) {
        this.cart = cart;
    }

    public void setDeliverySlot(DeliverySlot deliverySlot) {
        this.deliverySlot = deliverySlot;
    }

    public void setDineInDetails(DineInDetails dineInDetails) {
        this.dineInDetails = dineInDetails;
    }

    public void setPersonalDetails(PersonalDetails personalDetails) {
        this.personalDetails = personalDetails;
    }

    public void setPickupDetails(PickupDetails pickupDetails) {
        this.pickupDetails = pickupDetails;
    }

    public void setShippingDetails(ShippingDetails shippingDetails) {
        this.shippingDetails = shippingDetails;
    }

    public void setTotals(List<TotalDetails> totals) {
        this.totals = totals;
    }

    public void setType(String type) {
        this.type = type;
    }
}
