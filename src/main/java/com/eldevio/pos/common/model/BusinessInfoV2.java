/*
 * Carries a business's subscription, trial and extension status as read from JSON with Gson. Each
 * field's @SerializedName gives its JSON key, and @Expose keeps the field in play when the Gson
 * instance is built to include only exposed fields. Gson sets the fields directly by reflection,
 * so the setters serve code that builds or edits an instance by hand. The getters only return
 * stored values, with no checks or derived results.
 */
package com.eldevio.pos.common.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.eldevio.pos.common.model.businessinfov2.CurrentSubscription;
import com.eldevio.pos.common.model.businessinfov2.Entitlement;
import com.eldevio.pos.common.model.businessinfov2.LastExpiredSubscription;
import com.eldevio.pos.common.model.businessinfov2.Product;

import java.util.List;

/**
 * No constructor is declared, so the default one runs and each field starts at false, 0 or null
 * when its JSON key is absent.
 */
public class BusinessInfoV2 {


    @SerializedName("blocked")
    @Expose
    private boolean blocked;
    @SerializedName("canClaimFreeTrial")
    @Expose
    private boolean canClaimFreeTrial;
    /**
     * The explicit null equals the default; an absent key leaves the list null, so callers need a
     * null check before iterating.
     */
    @SerializedName("currentAddOnIds")
    @Expose
    private List<String> currentAddOnIds = null;
    @SerializedName("currentPlanId")
    @Expose
    private String currentPlanId;
    @SerializedName("currentProductDisplayName")
    @Expose
    private String currentProductDisplayName;
    @SerializedName("currentProductId")
    @Expose
    private String currentProductId;
    /**
     * The same Gson call parses nested JSON objects into CurrentSubscription, Entitlement and
     * LastExpiredSubscription; each stays null when its key is missing.
     */
    @SerializedName("currentSubscription")
    @Expose
    private CurrentSubscription currentSubscription;
    @SerializedName("currentSubscriptionPeriod")
    @Expose
    private String currentSubscriptionPeriod;
    @SerializedName("entitlement")
    @Expose
    private Entitlement entitlement;
    @SerializedName("extend")
    @Expose
    private boolean extend;
    @SerializedName("freeExtensionEnabled")
    @Expose
    private boolean freeExtensionEnabled;
    /**
     * Day counts are ints; a missing key leaves 0, which the getter returns as is, so 0 and an
     * absent key cannot be told apart.
     */
    @SerializedName("freeExtensionRemainingDays")
    @Expose
    private int freeExtensionRemainingDays;
    @SerializedName("freeTrial")
    @Expose
    private boolean freeTrial;
    @SerializedName("freeTrialPeriod")
    @Expose
    private int freeTrialPeriod;
    @SerializedName("freeTrialProductId")
    @Expose
    private String freeTrialProductId;
    @SerializedName("freeTrialRemainingDays")
    @Expose
    private int freeTrialRemainingDays;
    @SerializedName("lastExpiredSubscription")
    @Expose
    private LastExpiredSubscription lastExpiredSubscription;
    /**
     * lastPlayBillingProductId and playProductSku are separate keys; nothing here links either one
     * to freeTrialProductId or currentProductId.
     */
    @SerializedName("lastPlayBillingProductId")
    @Expose
    private String lastPlayBillingProductId;
    @SerializedName("limitType")
    @Expose
    private String limitType;
    @SerializedName("playProductSku")
    @Expose
    private String playProductSku;
    /**
     * Each element of the JSON array becomes a Product; a missing key leaves null rather than an
     * empty list.
     */
    @SerializedName("products")
    @Expose
    private List<Product> products = null;
    @SerializedName("subscriptionEnabled")
    @Expose
    private boolean subscriptionEnabled;

    public boolean getBlocked() {
        return blocked;
    }

    public boolean getCanClaimFreeTrial() {
        return canClaimFreeTrial;
    }

    public List<String> getCurrentAddOnIds() {
        return currentAddOnIds;
    }

    public String getCurrentPlanId() {
        return currentPlanId;
    }

    public String getCurrentProductDisplayName() {
        return currentProductDisplayName;
    }

    public String getCurrentProductId() {
        return currentProductId;
    }

    public CurrentSubscription getCurrentSubscription() {
        return currentSubscription;
    }

    public String getCurrentSubscriptionPeriod() {
        return currentSubscriptionPeriod;
    }

    public Entitlement getEntitlement() {
        return entitlement;
    }

    public boolean getExtend() {
        return extend;
    }

    public int getFreeExtensionRemainingDays() {
        return freeExtensionRemainingDays;
    }

    public boolean getFreeTrial() {
        return freeTrial;
    }

    public int getFreeTrialPeriod() {
        return freeTrialPeriod;
    }

    public String getFreeTrialProductId() {
        return freeTrialProductId;
    }

    public int getFreeTrialRemainingDays() {
        return freeTrialRemainingDays;
    }

    /**
     * Returns the same field as getCanClaimFreeTrial, so the two getters always agree.
     */
    public boolean getIsCanClaimFreeTrial() {
        return canClaimFreeTrial;
    }

    public LastExpiredSubscription getLastExpiredSubscription() {
        return lastExpiredSubscription;
    }

    public String getLastPlayBillingProductId() {
        return lastPlayBillingProductId;
    }

    public String getLimitType() {
        return limitType;
    }

    public String getPlayProductSku() {
        return playProductSku;
    }

    public List<Product> getProducts() {
        return products;
    }

    public boolean getSubscriptionEnabled() {
        return subscriptionEnabled;
    }

    /**
     * The only getter with an is prefix; freeExtensionEnabled has no get form.
     */
    public boolean isFreeExtensionEnabled() {
        return freeExtensionEnabled;
    }

    /**
     * Setters only assign, with no validation; a negative day count, for example, is stored as
     * given.
     */
    public void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }

    public void setCanClaimFreeTrial(boolean canClaimFreeTrial) {
        this.canClaimFreeTrial = canClaimFreeTrial;
    }

    /**
     * The list is stored as passed, not copied, so later changes to it show through
     * getCurrentAddOnIds.
     */
    public void setCurrentAddOnIds(List<String> currentAddOnIds) {
        this.currentAddOnIds = currentAddOnIds;
    }

    public void setCurrentPlanId(String currentPlanId) {
        this.currentPlanId = currentPlanId;
    }

    public void setCurrentProductDisplayName(String currentProductDisplayName) {
        this.currentProductDisplayName = currentProductDisplayName;
    }

    public void setCurrentProductId(String currentProductId) {
        this.currentProductId = currentProductId;
    }

    public void setCurrentSubscription(CurrentSubscription currentSubscription) {
        this.currentSubscription = currentSubscription;
    }

    public void setCurrentSubscriptionPeriod(String currentSubscriptionPeriod) {
        this.currentSubscriptionPeriod = currentSubscriptionPeriod;
    }

    public void setEntitlement(Entitlement entitlement) {
        this.entitlement = entitlement;
    }

    public void setExtend(boolean extend) {
        this.extend = extend;
    }

    public void setFreeExtensionEnabled(boolean freeExtensionEnabled) {
        this.freeExtensionEnabled = freeExtensionEnabled;
    }

    public void setFreeExtensionRemainingDays(int freeExtensionRemainingDays) {
        this.freeExtensionRemainingDays = freeExtensionRemainingDays;
    }

    public void setFreeTrial(boolean freeTrial) {
        this.freeTrial = freeTrial;
    }

    public void setFreeTrialPeriod(int freeTrialPeriod) {
        this.freeTrialPeriod = freeTrialPeriod;
    }

    public void setFreeTrialProductId(String freeTrialProductId) {
        this.freeTrialProductId = freeTrialProductId;
    }

    public void setFreeTrialRemainingDays(int freeTrialRemainingDays) {
        this.freeTrialRemainingDays = freeTrialRemainingDays;
    }

    public void setLastExpiredSubscription(LastExpiredSubscription lastExpiredSubscription) {
        this.lastExpiredSubscription = lastExpiredSubscription;
    }

    public void setLastPlayBillingProductId(String lastPlayBillingProductId) {
        this.lastPlayBillingProductId = lastPlayBillingProductId;
    }

    public void setLimitType(String limitType) {
        this.limitType = limitType;
    }

    public void setPlayProductSku(String playProductSku) {
        this.playProductSku = playProductSku;
    }

    /**
     * Also stored by reference, like currentAddOnIds.
     */
    public void setProducts(List<Product> products) {
        this.products = products;
    }

    public void setSubscriptionEnabled(boolean subscriptionEnabled) {
        this.subscriptionEnabled = subscriptionEnabled;
    }

}
