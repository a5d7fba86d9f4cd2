/*
 * Describes one purchasable subscription item: a name, id, currency code and long price,
 * optionally with a limits map, a list of limit strings, a discounted price and a discount, plus a
 * flag marking it as an add-on. The two constructors cover the two shapes. The public selected
 * flag starts false and is changed directly, since it has no accessor.
 */
package com.eldevio.pos.common.model;

import java.util.List;
import java.util.Map;

public class SubscriptionPlan {
    String currencyCode;
    String name;
    /**
     * Public with no getter or setter, so it is read and written directly.
     */
    public List<String> limitList;
    String id;
    long price;
    boolean addOn;
    Map<String, Object> limits;
    long discountedPrice;
    double discount;
    public boolean selected = false;

    /**
     * Full plan form: addOn stays false, and the discountPrice argument is stored in
     * discountedPrice.
     */
    public SubscriptionPlan(String currencyCode, String name, String id, long price, Map<String, Object> limits, List<String> limitList, long discountPrice, double discount) {
        this.currencyCode = currencyCode;
        this.name = name;
        this.id = id;
        this.price = price;
        this.limits = limits;
        this.limitList = limitList;
        this.discountedPrice = discountPrice;
        this.discount = discount;
    }

    /**
     * Add-on form: limits and limitList stay null and discountedPrice and discount stay 0, so
     * callers must not assume those are filled.
     */
    public SubscriptionPlan(String currencyCode, String name, String id, long price, boolean addOn) {
        this.currencyCode = currencyCode;
        this.name = name;
        this.id = id;
        this.price = price;
        this.addOn = addOn;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public double getDiscount() {
        return discount;
    }

    public long getDiscountedPrice() {
        return discountedPrice;
    }

    public String getId() {
        return id;
    }

    public Map<String, Object> getLimits() {
        return limits;
    }

    public String getName() {
        return name;
    }

    public long getPrice() {
        return price;
    }

    public boolean isAddOn() {
        return addOn;
    }

    public void setAddOn(boolean addOn) {
        this.addOn = addOn;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public void setDiscountedPrice(long discountedPrice) {
        this.discountedPrice = discountedPrice;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLimits(Map<String, Object> limits) {
        this.limits = limits;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(long price) {
        this.price = price;
    }


}
