/*
 * Describes one plan on offer: its id, display name, descriptions, currency, Price, and the
 * Benefits and OfferBenefits it grants. BusinessInitInfo and SubscriptionPricing hold lists of
 * plans. BusinessInitInfo.getDisplayName matches currentPlanId against getId, ignoring case, and
 * uses getDisplayName of the match. Each field maps to the JSON key of the same name.
 */
package com.eldevio.pos.common.model.getBusinessInitInfo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Plan {

    @SerializedName("benefits")
    @Expose
    private Benefits benefits;
    /**
     * A plain string kept separate from Price. Nothing here checks it against the currency code in
     * SubscriptionPricing.
     */
    @SerializedName("currency")
    @Expose
    private String currency;
    @SerializedName("description")
    @Expose
    private String description;
    /**
     * Used as the label by BusinessInitInfo.getDisplayName. If it is null and further plans
     * follow, the next comparison there throws NullPointerException; if it is the last plan, the
     * label becomes "null Plan".
     */
    @SerializedName("displayName")
    @Expose
    private String displayName;
    /**
     * Matched case-insensitively against the current plan id. A null id never matches, because
     * equalsIgnoreCase returns false for null.
     */
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("offerBenefits")
    @Expose
    private OfferBenefits offerBenefits;
    @SerializedName("offerDescription")
    @Expose
    private String offerDescription;
    @SerializedName("price")
    @Expose
    private Price price;

    public Benefits getBenefits() {
        return benefits;
    }

    public String getCurrency() {
        return currency;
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

    public OfferBenefits getOfferBenefits() {
        return offerBenefits;
    }

    public String getOfferDescription() {
        return offerDescription;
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

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOfferBenefits(OfferBenefits offerBenefits) {
        this.offerBenefits = offerBenefits;
    }

    public void setOfferDescription(String offerDescription) {
        this.offerDescription = offerDescription;
    }

    public void setPrice(Price price) {
        this.price = price;
    }

}
