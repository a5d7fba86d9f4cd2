/*
 * Holds the state a business needs at start-up: its current plan, add-ons and subscription, its
 * entitlement, its free-trial standing, eligibility flags and the plans on offer. getDisplayName
 * is the one method with logic. It looks up currentPlanId in plans to turn an id into a readable
 * label, so both must be filled before it is called. Most flags here are primitives that read as
 * false when absent, while freeTrialRemainingDays is a boxed Integer that can be null.
 */
package com.eldevio.pos.common.model.getBusinessInitInfo;

import com.eldevio.pos.common.model.getBusiness.AddOn;
import com.google.firebase.firestore.IgnoreExtraProperties;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Firestore ignores extra fields here. AddOn is the getBusiness class; FreeTrial and Plan are this
 * package's.
 */
@IgnoreExtraProperties
public class BusinessInitInfo {

    /**
     * Entries use the getBusiness AddOn shape. The list stays null unless supplied.
     */
    @SerializedName("addOns")
    @Expose
    private List<AddOn> addOns = null;

    @SerializedName("canClaimFreeTrial")
    @Expose
    private boolean canClaimFreeTrial;
    /**
     * Typed List<String> here, whereas BusinessStatus holds the same key as List<Object>.
     */
    @SerializedName("currentAddOnIds")

    @Expose
    private List<String> currentAddOnIds = null;

    @SerializedName("currentPlanId")
    @Expose
    private String currentPlanId;
    /**
     * Details of the active subscription. Null if the key is absent.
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

    @SerializedName("freeTrial")
    @Expose
    private FreeTrial freeTrial;
    /**
     * Boxed, so an absent value stays null. Unboxing it without a check throws
     * NullPointerException.
     */
    @SerializedName("freeTrialRemainingDays")
    @Expose
    private Integer freeTrialRemainingDays;
    @SerializedName("isBlocked")
    @Expose
    private boolean isBlocked;
    @SerializedName("isFreeLitePlanClaimed")
    @Expose
    private boolean isFreeLitePlanClaimed;
    @SerializedName("isFreeLitePlanEligible")
    @Expose
    private boolean isFreeLitePlanEligible;
    @SerializedName("isFreeTrial")
    @Expose
    private boolean isFreeTrial;

    @SerializedName("isSubscriptionsEnabled")
    @Expose
    private boolean isSubscriptionsEnabled;

    @SerializedName("limitType")
    @Expose
    private String limitType;

    @SerializedName("plans")
    @Expose
    private List<Plan> plans = null;

    /**
     * Starts null and is replaced only when the JSON key or the setter provides a value.
     */
    @SerializedName("lastPlayBillingProductId")
    @Expose
    private String lastPlayBillingProductId = null;

    public List<AddOn> getAddOns() {
        return addOns;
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

    public CurrentSubscription getCurrentSubscription() {
        return currentSubscription;
    }

    public String getCurrentSubscriptionPeriod() {
        return currentSubscriptionPeriod;
    }

    /**
     * Builds a label such as "Professional Plan". Starting from currentPlanId, each plan whose id
     * equals the current value, ignoring case, swaps in that plan's display name. With
     * currentPlanId "pro" and a plan {id "PRO", displayName "Professional"}, the result is
     * "Professional Plan"; with no match it is "pro Plan". Throws NullPointerException when plans
     * is null, or when currentPlanId is null and plans is non-empty.
     */
    public String getDisplayName() {
        String sPlan = currentPlanId;
        for (Plan plan : plans) {
            // Compares with sPlan as replaced so far, not with the original id. After a match,
            // later plans are tested against the display name, so a later plan whose id equals
            // that name would replace it again.
            if (sPlan.equalsIgnoreCase(plan.getId())) {
                sPlan = plan.getDisplayName();
            }
        }
        // Appended even when no plan matched, so the raw id is shown. A null currentPlanId with an
        // empty list yields "null Plan".
        return sPlan + " Plan";
    }

    public Entitlement getEntitlement() {
        return entitlement;
    }

    public FreeTrial getFreeTrial() {
        return freeTrial;
    }

    public Integer getFreeTrialRemainingDays() {
        return freeTrialRemainingDays;
    }

    public boolean getIsBlocked() {
        return isBlocked;
    }

    public boolean getIsFreeLitePlanClaimed() {
        return isFreeLitePlanClaimed;
    }

    public boolean getIsFreeLitePlanEligible() {
        return isFreeLitePlanEligible;
    }

    public boolean getIsFreeTrial() {
        return isFreeTrial;
    }

    public String getLastPlayBillingProductId() {
        return lastPlayBillingProductId;
    }

    public String getLimitType() {
        return limitType;
    }

    public List<Plan> getPlans() {
        return plans;
    }

    public boolean getSubscriptionsEnabled() {
        return isSubscriptionsEnabled;
    }

    public void setAddOns(List<AddOn> addOns) {
        this.addOns = addOns;
    }

    public void setCanClaimFreeTrial(boolean canClaimFreeTrial) {
        this.canClaimFreeTrial = canClaimFreeTrial;
    }

    public void setCurrentAddOnIds(List<String> currentAddOnIds) {
        this.currentAddOnIds = currentAddOnIds;
    }

    public void setCurrentPlanId(String currentPlanId) {
        this.currentPlanId = currentPlanId;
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

    public void setFreeTrial(FreeTrial freeTrial) {
        this.freeTrial = freeTrial;
    }

    public void setFreeTrialRemainingDays(Integer freeTrialRemainingDays) {
        this.freeTrialRemainingDays = freeTrialRemainingDays;
    }

    public void setIsBlocked(boolean isBlocked) {
        this.isBlocked = isBlocked;
    }

    public void setIsFreeLitePlanClaimed(boolean isFreeLitePlanClaimed) {
        this.isFreeLitePlanClaimed = isFreeLitePlanClaimed;
    }

    public void setIsFreeLitePlanEligible(boolean isFreeLitePlanEligible) {
        this.isFreeLitePlanEligible = isFreeLitePlanEligible;
    }

    public void setIsFreeTrial(boolean isFreeTrial) {
        this.isFreeTrial = isFreeTrial;
    }

    public void setLastPlayBillingProductId(String lastPlayBillingProductId) {
        this.lastPlayBillingProductId = lastPlayBillingProductId;
    }

    public void setLimitType(String limitType) {
        this.limitType = limitType;
    }

    public void setPlans(List<Plan> plans) {
        this.plans = plans;
    }

    public void setSubscriptionsEnabled(boolean isSubscriptionsEnabled) {
        this.isSubscriptionsEnabled = isSubscriptionsEnabled;
    }

}
