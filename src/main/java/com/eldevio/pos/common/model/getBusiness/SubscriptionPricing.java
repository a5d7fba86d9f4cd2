/*
 * Gathers the pricing on offer: available add-ons and plans, the free trial, the currency code,
 * provider ids, and whether the currency uses decimals. The lists start null and stay null unless
 * the source supplies them or a setter or the six-argument constructor assigns them, so callers
 * that iterate must check. Plan comes from the getBusinessInitInfo package, while FreeTrial and
 * AddOn are this package's.
 */
package com.eldevio.pos.common.model.getBusiness;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.eldevio.pos.common.model.getBusinessInitInfo.Plan;

import java.util.List;

public class SubscriptionPricing {

    @SerializedName("addOns")
    @Expose
    private List<AddOn> addOns = null;
    @SerializedName("currencyCode")
    @Expose
    private String currencyCode;
    @SerializedName("freeTrial")
    @Expose
    private FreeTrial freeTrial;
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("plans")
    @Expose
    private List<Plan> plans = null;
    @SerializedName("providers")
    @Expose
    private List<String> providers = null;
    /**
     * Defaults to false and changes only through the JSON key or setDecimalCurrency.
     */
    @SerializedName("isDecimalCurrency")
    @Expose
    private boolean isDecimalCurrency = false;

    public List<AddOn> getAddOns() {
        return addOns;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public boolean getDecimalCurrency() {
        return isDecimalCurrency;
    }

    public FreeTrial getFreeTrial() {
        return freeTrial;
    }

    public String getId() {
        return id;
    }

    public List<Plan> getPlans() {
        return plans;
    }

    public List<String> getProviders() {
        return providers;
    }

    public void setAddOns(List<AddOn> addOns) {
        this.addOns = addOns;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public void setDecimalCurrency(boolean decimalCurrency) {
        isDecimalCurrency = decimalCurrency;
    }

    public void setFreeTrial(FreeTrial freeTrial) {
        this.freeTrial = freeTrial;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPlans(List<Plan> plans) {
        this.plans = plans;
    }

    public void setProviders(List<String> providers) {
        this.providers = providers;
    }

    /**
     * Assigns six fields from the arguments. isDecimalCurrency keeps its false default, so call
     * setDecimalCurrency afterwards when it applies.
     */
    public SubscriptionPricing(FreeTrial freeTrial, List<Plan> plans, List<AddOn> addOns, String id, String currencyCode, List<String> providers) {
        this.freeTrial = freeTrial;
        this.plans = plans;
        this.addOns = addOns;
        this.id = id;
        this.currencyCode = currencyCode;
        this.providers = providers;
    }

    /**
     * Used when fields are filled by a deserializer or by the setters. The field initializers
     * still run, so the lists start null and the flag starts false.
     */
    public SubscriptionPricing() {

    }
}
