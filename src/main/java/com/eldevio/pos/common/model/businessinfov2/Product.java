/*
 * Gson holder for one purchasable product: display texts, currency code and symbol, ids, a period
 * string, an introductory flag and two nested objects. The nested Benefits and Price resolve to
 * the businessinfov2 classes in this same package, not the Subscription ones, so counts are ints
 * and prices are regular and special doubles.
 */
package com.eldevio.pos.common.model.businessinfov2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Product {

    /**
     * Null when the "benefits" key is absent, so getBenefits().getItems() needs a null check
     * first.
     */
    @Expose
    @SerializedName("benefits")
    private Benefits benefits;
    @Expose
    @SerializedName("currency")
    private String currency;
    @Expose
    @SerializedName("currencySymbol")
    private String currencySymbol;
    @Expose
    @SerializedName("description")
    private String description;
    @Expose
    @SerializedName("displayName")
    private String displayName;
    @Expose
    @SerializedName("id")
    private String id;
    /**
     * Boxed, unlike the primitive flags elsewhere in this package, so absent means null and
     * unboxing it then throws NullPointerException.
     */
    @Expose
    @SerializedName("introductory")
    private Boolean introductory;
    @Expose
    @SerializedName("period")
    private String period;
    @Expose
    @SerializedName("planId")
    private String planId;
    /**
     * Also null when absent; Price holds no currency of its own, so the currency comes from
     * currency and currencySymbol here.
     */
    @Expose
    @SerializedName("price")
    private Price price;

    public Benefits getBenefits() {
        return benefits;
    }

    public String getCurrency() {
        return currency;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public String getDescription() {
        return description;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getId() {
        return id;
    }

    public Boolean getIntroductory() {
        return introductory;
    }

    public String getPeriod() {
        return period;
    }

    public String getPlanId() {
        return planId;
    }

    public Price getPrice() {
        return price;
    }

    public void setBenefits(Benefits benefits) {
        this.benefits = benefits;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setCurrencySymbol(String currencySymbol) {
        this.currencySymbol = currencySymbol;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIntroductory(Boolean introductory) {
        this.introductory = introductory;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public void setPrice(Price price) {
        this.price = price;
    }

}
