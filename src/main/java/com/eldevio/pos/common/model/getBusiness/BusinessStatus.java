/*
 * Holds a business's subscription status: current plan and add-on ids, blocked and free-trial
 * flags, limit type, and resource limits. It can be filled by Gson from the same-named keys or by
 * Firestore, where @IgnoreExtraProperties lets a stored document carry fields this class lacks
 * without failing the mapping. The flags are boxed Booleans, so a missing key leaves them null
 * rather than false.
 */
package com.eldevio.pos.common.model.getBusiness;

import com.google.firebase.firestore.IgnoreExtraProperties;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@IgnoreExtraProperties
public class BusinessStatus {

    /**
     * Elements are typed Object, so each holds whatever the deserializer makes of an untyped
     * value. Callers must cast or convert them before comparing with string ids.
     */
    @SerializedName("currentAddOnIds")
    @Expose
    private List<Object> currentAddOnIds = null;
    @SerializedName("currentPlanId")
    @Expose
    private String currentPlanId;
    /**
     * Typed as Limits, so the source must supply an object of per-resource counts under this key,
     * not a single number.
     */
    @SerializedName("freeTrialLeftDays")
    @Expose
    private Limits freeTrialLeftDays;
    /**
     * Null when the key is absent. Unboxing getIsBlocked() straight into a boolean would then
     * throw NullPointerException.
     */
    @SerializedName("isBlocked")
    @Expose
    private Boolean isBlocked;
    @SerializedName("isFreeTrial")
    @Expose
    private Boolean isFreeTrial;
    @SerializedName("limitType")
    @Expose
    private String limitType;
    @SerializedName("limits")
    @Expose
    private Limits limits;

    public List<Object> getCurrentAddOnIds() {
        return currentAddOnIds;
    }

    public String getCurrentPlanId() {
        return currentPlanId;
    }

    public Limits getFreeTrialLeftDays() {
        return freeTrialLeftDays;
    }

    public Boolean getIsBlocked() {
        return isBlocked;
    }

    public Boolean getIsFreeTrial() {
        return isFreeTrial;
    }

    public String getLimitType() {
        return limitType;
    }

    public Limits getLimits() {
        return limits;
    }

    public void setCurrentAddOnIds(List<Object> currentAddOnIds) {
        this.currentAddOnIds = currentAddOnIds;
    }

    public void setCurrentPlanId(String currentPlanId) {
        this.currentPlanId = currentPlanId;
    }

    public void setFreeTrialLeftDays(Limits freeTrialLeftDays) {
        this.freeTrialLeftDays = freeTrialLeftDays;
    }

    public void setIsBlocked(Boolean isBlocked) {
        this.isBlocked = isBlocked;
    }

    public void setIsFreeTrial(Boolean isFreeTrial) {
        this.isFreeTrial = isFreeTrial;
    }

    public void setLimitType(String limitType) {
        this.limitType = limitType;
    }

    public void setLimits(Limits limits) {
        this.limits = limits;
    }

}
